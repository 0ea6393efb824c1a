/*
 * Mutable pair of a title and an int count, both public, set by the constructor.
 */
package app.model;

public class TrackCounter {
    public String title;
    public int count;
    public TrackCounter(String n,int c){title=n;count=c;}
}
