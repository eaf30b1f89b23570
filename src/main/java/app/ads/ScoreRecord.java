/*
 * Immutable high-score entry that SaveData reads from and writes to the puntuaciones JSON array.
 */
package app.ads;

/**
 * Used by {@link SaveData} to store high score data.
 */
 public final class ScoreRecord {

    /**
     * Separate from playerId: id maps to id_jug, and playerId maps to id_jugador.
     */
    public final int id;
    public final String gameName;
    /**
     * Kept as text, read with getString and written back as a string.
     */
    public final String maxScore;
    public final int gamesPlayed;
    public final double totalScore;
    public final int totalGamePoints;
    /**
     * Set from puntSube and stored under punt_subida.
     */
    public final boolean scoreUp;
    public final int playerId;

    public ScoreRecord(int id, String gameName, String maxScore, int gamesPlayed, double totalScore, int totalGamePoints, boolean puntSube, int playerId) {
        this.id = id;
        this.gameName = gameName;
        this.maxScore = maxScore;
        this.gamesPlayed = gamesPlayed;
        this.totalScore = totalScore;
        this.totalGamePoints = totalGamePoints;
        this.scoreUp = puntSube;
        this.playerId = playerId;
    }

}
