/*
 * Listening-database helper whose writable open first copies the bundled asset into place, so
 * SQLite opens the shipped file rather than creating an empty one. The static copyDatabase is also
 * called by the greenDAO DatabaseOpenHelper before it opens its own database.
 */
package com.ixvodor.englishgrammer.listen.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvodor.englishgrammer.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain open helper of the listening database, the bundled asset copied on first open.
 */
public class DbHelper extends SQLiteOpenHelper {
    private final Context context;

    public DbHelper(Context context, int version) {
        super(context, MyApplication.DATABASE_NAME, null, version);
        this.context = context;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // The copy must come before super opens the path, or SQLite would create an empty file
        // there and the asset would never be copied.
        copyDatabase(context, MyApplication.DATABASE_NAME);
        return super.getWritableDatabase();
    }

    /**
     * Copies the asset of that name into the databases folder unless the file is already there.
     */
    public static void copyDatabase(Context context, String name) {
        File dbFile = context.getDatabasePath(name);
        // Any existing file is kept as it is, whatever it holds.
        if (dbFile.exists()) {
            return;
        }
        try {
            // The databases folder may not exist before the first database is opened.
            dbFile.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(name);
            OutputStream out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // Rethrown unchecked, so the open fails rather than going on without the copied file.
            throw new RuntimeException(e);
        }
    }

    /**
     * Empty because the tables arrive with the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
