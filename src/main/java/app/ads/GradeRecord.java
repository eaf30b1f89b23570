/*
 * Immutable grade entry that SaveData reads from and writes to the notas JSON array.
 */
package app.ads;

/**
 * Used by {@link SaveData} to store grade data.
 */
 public final class GradeRecord {

    public final int id;
    public final String gameName;
    /**
     * Read from media_inic; currentAverage pairs with media_actual.
     */
    public final double initialAverage;
    public final double currentAverage;
    /**
     * Set from nota_sube and written under the key nota_subida.
     */
    public final boolean ratingUp;
    public final int playerId;

    public GradeRecord(int id, String gameName, double initialAverage, double currentAverage, boolean nota_sube, int id_jugador) {
        this.id = id;
        this.gameName = gameName;
        this.initialAverage = initialAverage;
        this.currentAverage = currentAverage;
        this.ratingUp = nota_sube;
        this.playerId = id_jugador;
    }

}
