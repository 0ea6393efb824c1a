package app.ads.sdk.callback.base;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener of the album launchers: the subclass says what the ad's close does.
 */
public abstract class AdCallback extends AdListener {

    /**
     * What to do once the ad has closed.
     */
    @Override
    public abstract void onAdClosed();
}
