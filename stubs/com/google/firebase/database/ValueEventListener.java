// Stand-in for the Firebase Realtime Database (small working replacement): the listener that
// receives the value at a reference's path.
package com.google.firebase.database;

/** Receives the value at a path, or the reason it could not be read. */
public interface ValueEventListener {

    /** Called on the main looper with the value at the listened path. */
    void onDataChange(DataSnapshot snapshot);

    /** Called on the main looper when the database could not be read. */
    void onCancelled(DatabaseError error);
}
