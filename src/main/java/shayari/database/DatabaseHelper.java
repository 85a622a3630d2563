/*
 * Keeps one SQLiteDatabase handle that every query and update uses. Callers run createDatabase(),
 * then openDatabase(), then reads or favourite updates, then close(). Favourites are written to
 * the copied file, so they persist across launches.
 */
package shayari.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import shayari.model.Shayari;

/**
 * Reads and updates the shayari database that ships in the app's assets. createDatabase() copies it
 * into the app's database path once; openDatabase() must be called before any query.
 */
public class DatabaseHelper {
    static final String DB_NAME = "shayari.db";
    /** The tables that a table index names; index 0 is the one getShayariByCategory reads. */
    static final String[] TABLES = {"shayari"};

    private final Context context;
    /**
     * Null until openDatabase(); getShayariByCategory, setFavorite and close dereference it.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /** Copies the shipped database into the database path unless a copy is already there. */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing copy is always kept, even if the asset has changed, so favourites already
        // written to it survive.
        if (file.exists()) {
            return;
        }
        // The database folder may not exist yet on a new install; the result of mkdirs is not
        // checked.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        database.close();
    }

    public ArrayList<Shayari> getShayariByCategory(int category) {
        ArrayList<Shayari> items = new ArrayList<Shayari>();
        // Always reads TABLES[0]. The category is bound as an argument rather than concatenated.
        // ORDER BY id fixes the order that adapter positions and SmsDetail's "pos" refer to.
        Cursor cursor = database.rawQuery("SELECT id, title, text, author, favorite FROM " + TABLES[0]
                + " WHERE category = ? ORDER BY id", new String[]{String.valueOf(category)});
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT list: 0 id, 1 title, 2 text, 3 author, 4
                // favorite. The flag is read as a string, "1" or "0".
                items.add(new Shayari(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public void addFavorite(int id, int tableIndex) {
        setFavorite(id, tableIndex, "1");
    }

    public void removeFavorite(int id, int tableIndex) {
        setFavorite(id, tableIndex, "0");
    }

    private void setFavorite(int id, int tableIndex, String flag) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        // Changes only the stored row; Shayari objects in memory keep their old flag. A tableIndex
        // outside TABLES throws ArrayIndexOutOfBoundsException. An id that matches no row updates
        // nothing.
        database.update(TABLES[tableIndex], values, "id = ?", new String[]{String.valueOf(id)});
    }
}
