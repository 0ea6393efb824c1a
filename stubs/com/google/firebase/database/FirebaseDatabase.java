// Stand-in for the Firebase Realtime Database (small working replacement): the database is the
// JSON tree read from the given URL (any java.net.URL, e.g. "file:stubs/firebase-database.json",
// relative to the working directory). Each value listener gets the value at its path posted on
// the main looper, or onCancelled when the tree cannot be read.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A database whose whole tree is one JSON document at a URL. */
public class FirebaseDatabase {
    private final String url;
    private Object tree;
    private String failure;
    private boolean read;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /** Returns the database kept at url (the app is not consulted). */
    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        return new FirebaseDatabase(url);
    }

    /** Returns a reference to path ("a/b" or "a"). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    /** Reads the tree on first use; afterwards returns what that read gave. */
    synchronized Object tree() throws DatabaseException {
        if (!read) {
            read = true;
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                tree = toValue(new JSONTokener(new String(out.toByteArray(), StandardCharsets.UTF_8)).nextValue());
            } catch (Exception e) {
                failure = "cannot read " + url + ": " + e;
            }
        }
        if (failure != null) {
            throw new DatabaseException(failure);
        }
        return tree;
    }

    /** Turns parsed JSON into the values a snapshot hands out. */
    private static Object toValue(Object json) throws Exception {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = toValue(object.get(key));
                if (value != null) {
                    map.put(key, value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }

    /** The tree could not be read. */
    static class DatabaseException extends Exception {
        DatabaseException(String message) {
            super(message);
        }
    }
}
