// Stand-in for the AdMob SDK under its shortened name: e is an ad request
// (com.google.android.gms.ads.AdRequest) with its builder a, whose a() builds.
package c.d.b.b.a;

import com.google.android.gms.ads.AdRequest;

/** An ad request; made with {@code new e.a().a()}. */
public class e extends AdRequest {

    /** Builds an empty request. */
    public static class a {
        /** Returns the request. */
        public e a() {
            return new e();
        }
    }
}
