// Stand-in for the Play Games client features under the name app.games.GamesFeatures.
package app.games;

public final class GamesFeatures {
    public static final Object[] DEFAULT = new Object[0];
}
