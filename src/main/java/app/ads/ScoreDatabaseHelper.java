package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local score database ("Puntuaciones"). Callers read the tables with SELECT * by column
 * index, so the column order below is part of the contract. Values are bound as strings; the
 * column types turn them back into numbers where the readers expect numbers. Player 1 is the
 * first nick that TutorialActivity inserts.
 */
public final class ScoreDatabaseHelper extends SQLiteOpenHelper {

    public ScoreDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Row id_jugador=0 holds the purchase state in punt_subida ("true"/"false").
        db.execSQL("CREATE TABLE puntuaciones (id INTEGER PRIMARY KEY AUTOINCREMENT, nom_juego TEXT, max_punt TEXT, juegos_jugados INTEGER, punt_total REAL, puntos_tot_juego INTEGER, punt_subida TEXT, id_jugador INTEGER)");
        db.execSQL("CREATE TABLE notas (id INTEGER PRIMARY KEY AUTOINCREMENT, nom_juego TEXT, media_inic REAL, media_actual REAL, nota_subida TEXT, id_jugador INTEGER)");
        db.execSQL("CREATE TABLE jugadores (id_jugador INTEGER PRIMARY KEY AUTOINCREMENT, nick TEXT)");
        db.execSQL("CREATE TABLE puntMultij (id INTEGER PRIMARY KEY AUTOINCREMENT, nom_juego TEXT, ganados INTEGER, empatados INTEGER, perdidos INTEGER, nom_jugador TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
