// Stand-in for the AdMob SDK under its shortened name: k is the interstitial
// (com.google.android.gms.ads.InterstitialAd) with d = setAdUnitId, b = loadAd, a = isLoaded,
// f = show and c = setAdListener. Behaviour as in InterstitialAd: a non-empty unit id loads at
// once; show() reports the close later on the main looper to the listener set by then.
package c.d.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** An interstitial ad called by its shortened member names. */
public class k extends InterstitialAd {

    public k(Context context) {
        super(context);
    }

    /** Returns whether an ad is loaded and not yet shown (isLoaded). */
    public boolean a() {
        return isLoaded();
    }

    /** Loads an ad for the request (loadAd). */
    public void b(AdRequest request) {
        loadAd(request);
    }

    /** Sets the listener whose a() receives the close (setAdListener). */
    public void c(c_2 listener) {
        setAdListener(listener);
    }

    /** Sets the ad unit id (setAdUnitId). */
    public void d(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    /** Shows a loaded ad (show). */
    public void f() {
        show();
    }
}
