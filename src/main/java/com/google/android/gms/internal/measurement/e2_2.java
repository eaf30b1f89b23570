package com.google.android.gms.internal.measurement;

/**
 * The app's session state: the current local player (jugadores.id_jugador and nick) and the Play
 * Games name of the signed-in player. y is a library member under the same name.
 */
public final class e2_2 {
    /** Current player id, as text; every score query binds it. */
    public static String currentPlayerId;
    /** Current player nick. */
    public static String currentPlayerNick;
    /** Play Games display name of the signed-in player (puntMultij.nom_jugador). */
    public static String gamesPlayerName;

    /**
     * Library: WebView feature check. Here no WebView feature is reported.
     */
    public static boolean y(String feature) {
        return false;
    }
}
