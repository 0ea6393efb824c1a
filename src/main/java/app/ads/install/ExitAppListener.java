package app.ads.install;

import android.view.View;

import com.ixridor.nohay2019_latestvideonohay2019.MainActivity;

/**
 * Click listener for the exit dialog's "yes" button: it closes the app by finishing the home
 * screen and every screen below it.
 */
public class ExitAppListener implements View.OnClickListener {
    public final MainActivity activity;
    public ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
