// Stand-in for the Firebase Realtime Database (small working replacement): the value found at
// a path when a listener was served.
package com.google.firebase.database;

/** The value at one path of the database. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Returns the value: a String, Long, Double or Boolean for a leaf, a Map for an object, a
     * List for an array, or null where the path holds nothing.
     */
    public Object getValue() {
        return value;
    }
}
