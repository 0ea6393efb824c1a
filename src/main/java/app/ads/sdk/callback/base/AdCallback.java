package app.ads.sdk.callback.base;

import c.d.b.b.a.c_2;

/**
 * AdMob interstitial listener of the album launchers: hands the ad's close to the subclass's
 * onAdClosed hook.
 */
public abstract class AdCallback extends c_2 {

    /**
     * The ad has closed; runs the subclass's hook.
     */
    @Override
    public void a() {
        onAdClosed();
    }

    /**
     * What to do once the ad has closed.
     */
    public abstract void onAdClosed();
}
