package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener of the album launchers: hands the ad's close to the subclass's
 * launch hook.
 */
public abstract class AdCallback extends AdListener {

    /**
     * The ad has closed; runs the subclass's hook.
     */
    @Override
    public void onAdClosed() {
        launch();
    }

    /**
     * What to do once the ad has closed.
     */
    public abstract void launch();
}
