// Stand-in for the AdMob SDK under its shortened name: c_2 is the ad listener
// (com.google.android.gms.ads.AdListener), whose a() is the close event.
package c.d.b.b.a;

import com.google.android.gms.ads.AdListener;

/** An ad listener whose close event is {@link #a()}. */
public class c_2 extends AdListener {

    /** Called when the ad has been closed. Does nothing unless overridden. */
    public void a() {
    }

    /** Passes the close on to {@link #a()}. */
    @Override
    public void onAdClosed() {
        a();
    }
}
