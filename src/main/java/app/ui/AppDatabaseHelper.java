/*
 * Manages the app's SQLite database. A process-wide instance kept on the application context
 * creates tables for favourites, accounts and frequently visited profiles. It offers raw query,
 * insert, update and SQL execution calls. queryDatabase and executeSql open the file at DB_PATH by
 * path rather than through the helper, so copyDatabaseFromAssets has to have put the file there
 * first. The db field is shared by every method and holds whichever handle was opened last.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.StringFormatter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public static AppDatabaseHelper instance;
    /**
     * Reused by queryDatabase and executeSql while it is open; the insert and update methods
     * overwrite it with the helper's writable handle.
     */
    public SQLiteDatabase db;
    public String DB_PATH;
    public final Context context;

    public AppDatabaseHelper(Context c) {
        super(c, "InstaStorySaverNew.db", null, 1);
        this.context = c;
        // Directory of the database file with a trailing slash, so callers append only the file
        // name.
        DB_PATH = c.getDatabasePath("InstaStorySaverNew.db").getParent() + "/";
    }

    public static AppDatabaseHelper getInstance(Context c) {
        if (instance == null) {
            // The application context is stored, so the singleton does not keep an activity alive.
            instance = new AppDatabaseHelper(c.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a cursor the caller must close, or null if opening the file or running the query
     * throws.
     */
    public Cursor queryDatabase(String query) {
        String DB_FULL_PATH = DB_PATH + "InstaStorySaverNew.db";
        try {
            // An open handle is reused, as executeSql does, so that handles don't pile up.
            if (this.db == null || !this.db.isOpen())
                this.db = SQLiteDatabase.openDatabase(DB_FULL_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            return this.db.rawQuery(query, null);
        } catch (Exception e) {
            Log.e("Err", e.toString());
            return null;
        }
    }

    public long insertFavorite(ContentValues values) {
        this.db = getWritableDatabase();
        // Returns the new row id, or -1 when SQLite rejects the row.
        return this.db.insert("fav", null, values);
    }

    public long insertFrequentVisit(String id,String name, String url) {
        this.db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id",id);
        values.put("name", name);
        values.put("profile_url", url);
        // user_id is UNIQUE, so inserting the same id twice returns -1 instead of adding a second
        // row.
        return this.db.insert("frequent_visit", null, values);
    }


    public void updateAccount(ContentValues values, int id) {
        this.db = getWritableDatabase();
        String where = "id = " + id;
        db.update("accounts", values, where, null);
    }

    public void copyDatabaseFromAssets() throws Exception {
        File dbFile = new File(StringFormatter.appendAndBuild(new StringBuilder(), DB_PATH, "InstaStorySaverNew.db"));
        // Copy the bundled database out of the assets on first run
        if (!dbFile.exists()) {
            // Opening and closing through the helper creates the databases directory before the
            // asset is written into it.
            getReadableDatabase().close();
            InputStream myInput = this.context.getAssets().open("InstaStorySaverNew.db");
            String outFileName = StringFormatter.appendAndBuild(new StringBuilder(), DB_PATH, "InstaStorySaverNew.db");
            FileOutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            while (true) {
                int length = myInput.read(buffer);
                // read returns -1 at end of stream; the loop copies 1024-byte chunks until then,
                // then flushes and closes both streams.
                if (length > 0) {
                    myOutput.write(buffer, 0, length);
                } else {
                    myOutput.flush();
                    myOutput.close();
                    myInput.close();
                    return;
                }
            }
        }
    }

    public void executeSql(String sql) {
        String pathToDatabase = StringFormatter.appendAndBuild(new StringBuilder(), DB_PATH, "InstaStorySaverNew.db");
        // Opening sits outside the try, so a missing or unreadable file throws to the caller while
        // SQL errors are only logged.
        if (this.db == null || !this.db.isOpen()) {
            this.db = SQLiteDatabase.openDatabase(pathToDatabase, null, SQLiteDatabase.OPEN_READWRITE);
        }
        try {
            this.db.execSQL(sql);
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS fav(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,uid TEXT,username TEXT, dp TEXT,status TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,uid TEXT,username TEXT, sessionid TEXT,dp TEXT,status TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS frequent_visit(id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT UNIQUE , name TEXT, profile_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table uses IF NOT EXISTS, so an upgrade only adds missing tables and leaves
        // existing ones and their columns unchanged.
        onCreate(db);
    }
}
