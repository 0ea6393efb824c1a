// Stand-in for the AdMob SDK (Google Mobile Ads): the listener of an ad's events. Only the
// close event is delivered, the one the app reacts to.
package com.google.android.gms.ads;

/** Receives the events of an interstitial; every method does nothing unless overridden. */
public class AdListener {

    /** Called on the main looper after a shown interstitial has been closed. */
    public void onAdClosed() {
    }
}
