// Stand-in for the Firebase Realtime Database (small working replacement): why the database
// could not be read.
package com.google.firebase.database;

/** The reason a listener was cancelled. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
