/*
 * Mutable holder of a game's display data, with public fields and no behavior.
 */
package app.ads;

public final class GameRecord {
    public String label;
    public String title;
    public int count;
    public double average;
    public int level;
    public String description;
    public String imageUrl;
    public String url;
}
