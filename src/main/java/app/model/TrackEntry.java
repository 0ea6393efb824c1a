/*
 * Mutable holder of a name, url and int index, all public, set positionally by the constructor.
 */
package app.model;

public class TrackEntry {
    public String name;
    public String url;
    public int index;
    public TrackEntry(String n, String u, int i){ name=n; url=u; index=i; }
}
