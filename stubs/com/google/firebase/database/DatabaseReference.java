// Stand-in for the Firebase Realtime Database (small working replacement): a path in the JSON
// tree. Listeners get the value at the path once, posted on the main looper, unless removed first.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A path in the database. */
public class DatabaseReference {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, Runnable> pending = new HashMap<>();

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Returns the reference to child (which may hold several "/"-separated keys). */
    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : child.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Reads the value at this path and posts it to listener on the main looper (onDataChange,
     * with null where nothing is held), or posts onCancelled when the tree cannot be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        try {
            final Object value = valueAt(database.tree());
            delivery = new Runnable() {
                @Override
                public void run() {
                    pending.remove(listener);
                    listener.onDataChange(new DataSnapshot(value));
                }
            };
        } catch (FirebaseDatabase.DatabaseException e) {
            final DatabaseError error = new DatabaseError(e.getMessage());
            delivery = new Runnable() {
                @Override
                public void run() {
                    pending.remove(listener);
                    listener.onCancelled(error);
                }
            };
        }
        pending.put(listener, delivery);
        main.post(delivery);
        return listener;
    }

    /** Removes listener: a value not yet delivered to it is dropped. */
    public void removeEventListener(ValueEventListener listener) {
        Runnable delivery = pending.remove(listener);
        if (delivery != null) {
            main.removeCallbacks(delivery);
        }
    }

    private Object valueAt(Object node) {
        for (String key : path) {
            if (node instanceof Map) {
                node = ((Map<?, ?>) node).get(key);
            } else if (node instanceof List && key.matches("\\d+") && Integer.parseInt(key) < ((List<?>) node).size()) {
                node = ((List<?>) node).get(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        return node;
    }
}
