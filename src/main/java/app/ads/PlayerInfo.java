package app.ads;

/**
 * Used by {@link SaveData} to store players.
 */
public final class PlayerInfo {

    /**
     * Entry of the jugadores array; playerId matches the id_jugador of score and grade entries.
     */
    public final int playerId;
    public final String nick;

    public PlayerInfo(int id_jug, String n) {
        playerId = id_jug;
        nick = n;
    }

}
