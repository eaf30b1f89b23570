package common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The puzzle database ("sudokus"). SudokuActivity reads column 0 (id) and column 2 (the puzzle:
 * 81 digits row by row, '0' for an empty cell) of a row with the wanted dificultad (1, 2 or 3)
 * and jugado='false', then marks it played. The table is filled once from the asset
 * sudokus.txt, one puzzle a line: "<dificultad> <81 digits>".
 */
public final class SudokuDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;

    public SudokuDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sudokus (id INTEGER PRIMARY KEY AUTOINCREMENT, dificultad INTEGER, tablero TEXT, jugado TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("sudokus.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2) {
                    db.execSQL("INSERT INTO sudokus (dificultad,tablero,jugado) VALUES (?,?,'false')", new Object[]{parts[0], parts[1]});
                }
            }
        } catch (IOException e) {
            // Thrown out of onCreate, the open fails and the next open tries again.
            throw new IllegalStateException("sudokus.txt could not be read", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
