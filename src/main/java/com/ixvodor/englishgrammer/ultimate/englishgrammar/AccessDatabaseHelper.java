package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets as engrm.sqlite, copied into the app's databases
 * folder on first use.
 */
public class AccessDatabaseHelper extends SQLiteOpenHelper {
    // Database fields
    public SQLiteDatabase myDataBase;
    public static final String STORY_TITLE = "title";
    public static final String STORY_CONTENT = "content";
    public static final String STORY_INTROIMG = "intro_img";
    public static final String STORY_IS_VOTED = "is_voted";
    public static final String STORY_VOTE = "vote";
    public static final String STORY_WRITER = "tacgia";

    public static final String TYPE_TITLE = "title";
    public static final String TYPE_INTROIMG = "intro_img";
    public static final String TABLE_TYPES = "types";
    public static final String TABLE_STORIES = "stories";
    public static final String TABLE_STORIES_TYPES = "stories_types";
    public static final String STORIES_TYPES_STORYID = "story_id";
    public static final String STORIES_TYPES_TYPEID = "type_id";
    public static final String COLUMN_ID = "id";

    private static String DB_PATH = "";
    private static final String DATABASE_NAME = "engrm.sqlite";

    private static final int DATABASE_VERSION = 2;
    private final Context mContext;
    private SQLiteDatabase mDataBase;


    public AccessDatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // DB_PATH is static and reassigned by every new instance. It stays empty until the first
        // constructor has run.
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.mContext = context;
    }

    /**
     * Copies the bundled database into the system folder if it is not there yet.
     */
    public void createDataBase() throws IOException {

        // Only the file's existence is checked, so a failed copy deletes its file to be retried.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {
                this.copyDataBase();

            } catch (IOException e) {
                new File(DB_PATH + DATABASE_NAME).delete();

                // The IOException is rethrown as an Error, so callers catching only Exception will
                // not catch it.
                throw new Error("ErrorCopyingDataBase");

            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {

        try {
            // Opening through the helper first creates the databases folder and a file that the
            // copy then overwrites. If this fails, only a toast is shown and the copy still runs.
            SQLiteDatabase mydb = this.getReadableDatabase();
            mydb.close();
        } catch (Exception e) {
            Toast.makeText(mContext, "error", Toast.LENGTH_SHORT).show();
        }

        InputStream mInputStreamDBFile = mContext.getAssets().open(DATABASE_NAME);
        String outFileName = DB_PATH + DATABASE_NAME;

        FileOutputStream mOutputStreamDBFile = new FileOutputStream(outFileName);

        int mOutputBufferFileSize = 1024;

        byte[] mBufferByte = new byte[mOutputBufferFileSize];

        int mBytesRead = 0;

        // read returns -1 at end of stream; a return of 0 also ends the loop.
        while ((mBytesRead = mInputStreamDBFile.read(mBufferByte)) > 0) {
            mOutputStreamDBFile.write(mBufferByte, 0, mBytesRead);
        }

        mOutputStreamDBFile.flush();
        mOutputStreamDBFile.close();
        mInputStreamDBFile.close();
    }

    public boolean openDataBase() throws SQLException {
        String myPath = DB_PATH + DATABASE_NAME;
        // CREATE_IF_NECESSARY creates an empty database when the file is missing instead of
        // failing. openDatabase throws on failure rather than returning null.
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);

        return mDataBase != null;
    }

    @Override
    public synchronized void close() {

        // Closes the handle from openDataBase, which super.close does not track.
        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    /**
     * Left empty because the schema comes from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 adds the tested table. Each later version needs its own
        // oldVersion check so that older installs run every step in order.
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE 'tested'" +
                    " (" +
                    "'id' INTEGER PRIMARY KEY NOT NULL," +
                    " 'correct' INTEGER," +
                    " 'total' INTEGER," +
                    " 'date' DATETIME" +
                    ");");
        }
    }
}
