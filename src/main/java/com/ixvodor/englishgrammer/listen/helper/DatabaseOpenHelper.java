package com.ixvodor.englishgrammer.listen.helper;

import android.content.Context;

import com.ixvodor.englishgrammer.listen.model.DaoMaster;
import com.ixvodor.englishgrammer.listen.model.DbHelper;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO open helper of the bundled listening database: the asset of the same name is copied
 * into the databases folder on first open; its tables and user_version come with it.
 */
public class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
    private final Context context;
    private final String name;

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
        this.context = context;
        this.name = name;
    }

    @Override
    public Database getWritableDb() {
        DbHelper.copyDatabase(context, name);
        return super.getWritableDb();
    }
}
