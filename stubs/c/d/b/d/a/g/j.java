// Stand-in for the YouTube Android Player API under its shortened name: j is the unchecked
// exception that wraps a failed remote call to the player (callers write
// "throw new j(remoteException)").
package c.d.b.d.a.g;

import android.os.RemoteException;

/** A remote player call failed. */
public class j extends RuntimeException {

    public j(RemoteException cause) {
        super(cause);
    }
}
