/*
 * Click handler that cancels the dialog it was built with. Through Dialog.cancel, any cancel
 * listener set on that dialog also runs.
 */
package app.ads.install;

import android.app.Dialog;
import android.view.View;

import com.ixridor.nohay2019_latestvideonohay2019.MainActivity;

public class CancelDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public CancelDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
