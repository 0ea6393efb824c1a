// Stand-in for the AdMob SDK under its shortened name: e_2 is an ad request
// (com.google.android.gms.ads.AdRequest) with its builder a_2, whose a() builds.
package c.d.b.b.a;

import com.google.android.gms.ads.AdRequest;

/** An ad request; made with {@code new e_2.a_2().a()}. */
public class e_2 extends AdRequest {

    /** Builds an empty request. */
    public static class a_2 {
        /** Returns the request. */
        public e_2 a() {
            return new e_2();
        }
    }
}
