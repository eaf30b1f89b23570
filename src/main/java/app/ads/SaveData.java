/*
 * Holds player progress in one of two shapes chosen by version. Version 0 is built from snapshot
 * bytes: the JSON keys puntuaciones, jugadores and notas become lists of ScoreRecord, PlayerInfo
 * and GradeRecord, and toString writes the same keys back, so its output can be fed to the byte
 * constructor again. Version 1 starts with three empty lists that insertSorted uses as parallel
 * columns: scores holds names, grades the first sort value and players the second.
 */
package app.ads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player data of a saved game snapshot, serialized as JSON by {@link #toString}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SaveData {

    public final int version; // 0: save data, 1: list kept sorted by insertSorted

    // Element types depend on version: records in version 0, names or boxed doubles in version 1.
    public ArrayList scores;
    public ArrayList players;
    public ArrayList grades;

    /**
     * With version 1, starts with empty lists for {@link #insertSorted}.
     */
    public SaveData(int version) {
        this.version = version;

        // Any version other than 1 leaves the lists null until they are assigned.
        switch (version) {
            case 1:
                scores = new ArrayList<>();
                players = new ArrayList<>();
                grades = new ArrayList<>();
                break;
        }
    }

    /**
     * Given the byte payload of a saved game data snapshot, loads the user's
     * progress.
     *
     * @param byteData The byte payload of a saved game data snapshot.
     */
    public SaveData(byte[] byteData) {
        this.version = 0;
        // Null bytes leave all three lists null; toString then writes empty arrays.
        if (byteData == null) {
            return;
        }
        // Decoded with the platform default charset.
        String data = new String(byteData);

        ArrayList<ScoreRecord> s = new ArrayList<>();
        ArrayList<PlayerInfo> p = new ArrayList<>();
        ArrayList<GradeRecord> g = new ArrayList<>();

        // Blank text also leaves the lists null.
        if (!data.trim().equals("")) {
            try {
                JSONObject obj = new JSONObject(data);
                // A missing version key makes getString throw JSONException, which is caught below
                // with no list assigned.
                String saveFormatVersion = obj.getString("version");
                // A different version throws a RuntimeException that is not caught here, so
                // construction fails.
                if (!saveFormatVersion.equals("1.0")) {
                    throw new RuntimeException("Unexpected loot format " +
                            saveFormatVersion);
                }

                // A missing key gives an empty list, but a record missing a field throws
                // JSONException and skips the assignments that follow: a bad jugadores entry keeps
                // scores set while players and grades stay null.
                if(obj.has("puntuaciones")) {
                    JSONArray scores = obj.getJSONArray("puntuaciones");
                    for (int i = 0; i < scores.length(); ++i) {
                        JSONObject score = scores.getJSONObject(i);
                        s.add(new ScoreRecord(
                                score.getInt("id_jug"),
                                score.getString("nom_juego"),
                                score.getString("max_punt"),
                                score.getInt("juegos_jugados"),
                                score.getDouble("punt_total"),
                                score.getInt("puntos_tot_juego"),
                                score.getBoolean("punt_subida"),
                                score.getInt("id_jugador")));
                    }
                }
                // Assigned after each section, so sections parsed before a failure are kept.
                scores = s;


                if(obj.has("jugadores")) {
                    JSONArray players = obj.getJSONArray("jugadores");
                    for (int i = 0; i < players.length(); ++i) {
                        JSONObject player = players.getJSONObject(i);
                        p.add(new PlayerInfo(
                                player.getInt("id_jugador"),
                                player.getString("nick")));
                    }
                }
                players = p;

                if(obj.has("notas")){
                    JSONArray grades = obj.getJSONArray("notas");
                    for (int i = 0; i < grades.length(); ++i) {
                        JSONObject grade = grades.getJSONObject(i);
                        g.add(new GradeRecord(
                                grade.getInt("id"),
                                grade.getString("nom_juego"),
                                grade.getDouble("media_inic"),
                                grade.getDouble("media_actual"),
                                grade.getBoolean("nota_subida"),
                                grade.getInt("id_jugador")));
                    }
                }
                grades = g;

            } catch (JSONException ex) {
                // Malformed save data is logged and otherwise ignored.
                ex.printStackTrace();
            } catch (NumberFormatException ex) {
                // Unlike JSON errors, a bad number is rethrown with the full data text in the
                // message.
                ex.printStackTrace();
                throw new RuntimeException("Save data has an invalid number " +
                        "in it: " + data, ex);
            }

        }
    }

    /**
     * Inserts a name ordered by ascending first value, then ascending second value,
     * after any entries with equal values.
     */
    public void insertSorted(final String gameName, final double markAverage, final double upAverage) {
        // Version 1 only: the lists must be non-null and of equal length, since the loop is
        // bounded by scores but reads the other two lists at the same index.
        ArrayList secondaryValues = players;
        ArrayList primaryValues = grades;
        int i = 0;
        while (true)
            if (i < scores.size()) {
                double primary = (Double) primaryValues.get(i);
                double secondary = (Double) secondaryValues.get(i);
                // Trace with primary [1.0, 2.0] and secondary [5.0, 3.0], inserting (2.0, 1.0): at
                // index 0, 2.0 is above 1.0, so the loop moves on; at index 1 it ties on 2.0 and
                // 1.0 < 3.0, so it stops at 1. An exact tie on both values never stops the loop,
                // so the new entry goes after equal ones.
                if (markAverage < primary || primary == markAverage && upAverage < secondary)
                    break;
                else
                    i++;
            } else
                break;

        // The three adds use the same index, which keeps the columns aligned.
        scores.add(i, gameName);
        primaryValues.add(i, markAverage);
        secondaryValues.add(i, upAverage);
    }

    /**
     * Serializes the save data as a JSON object.
     *
     * @return The JSON text for version 0, otherwise the default string form.
     */
    @Override
    public String toString() {
        // Only version 0 is serialized; version 1 falls through to Object.toString.
        switch (version) {
            case 0:
                try {
                    JSONArray scores = new JSONArray();
                    // A null list serializes as an empty array, so a save loaded from null or
                    // blank bytes still produces valid JSON.
                    for (Object entry : this.scores != null ? this.scores : new ArrayList()) {
                        ScoreRecord score = (ScoreRecord) entry;
                        JSONObject index = new JSONObject();
                        // Keys mirror the ones read in the byte constructor; id and playerId go to
                        // the separate keys id_jug and id_jugador.
                        index.put("id_jug", score.id);
                        index.put("nom_juego", score.gameName);
                        index.put("max_punt", score.maxScore);
                        index.put("juegos_jugados", score.gamesPlayed);
                        index.put("punt_total", score.totalScore);
                        index.put("puntos_tot_juego", score.totalGamePoints);
                        index.put("punt_subida", score.scoreUp);
                        index.put("id_jugador", score.playerId);
                        scores.put(index);
                    }

                    JSONArray players = new JSONArray();
                    for (Object entry : this.players != null ? this.players : new ArrayList()) {
                        PlayerInfo player = (PlayerInfo) entry;
                        JSONObject index = new JSONObject();
                        index.put("id_jugador", player.playerId);
                        index.put("nick", player.nick);
                        players.put(index);
                    }

                    JSONArray grades = new JSONArray();
                    for (Object entry : this.grades != null ? this.grades : new ArrayList()) {
                        GradeRecord grade = (GradeRecord) entry;
                        JSONObject index = new JSONObject();
                        index.put("id", grade.id);
                        index.put("nom_juego", grade.gameName);
                        index.put("media_inic", grade.initialAverage);
                        index.put("media_actual", grade.currentAverage);
                        index.put("nota_subida", grade.ratingUp);
                        index.put("id_jugador", grade.playerId);
                        grades.put(index);
                    }

                    JSONObject obj = new JSONObject();
                    // JSON-serialize the player's data
                    obj.put("version", "1.0");
                    obj.put("puntuaciones", scores);
                    obj.put("jugadores", players);
                    obj.put("notas", grades);

                    return obj.toString();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // JSONObject.put throws for a NaN or infinite double; that becomes an
                    // unchecked failure here.
                    throw new RuntimeException("Error converting save data to JSON.",
                            ex);
                }
        }

        return super.toString();
    }
}
