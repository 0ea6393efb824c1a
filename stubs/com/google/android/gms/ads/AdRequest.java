// Stand-in for the AdMob SDK (Google Mobile Ads): an ad request. It carries nothing; the
// stand-in's interstitials need only to be asked to load.
package com.google.android.gms.ads;

/** A request to load an ad, made with {@link Builder}. */
public class AdRequest {

    /** Builds an empty request. */
    public static class Builder {
        /** Returns the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
