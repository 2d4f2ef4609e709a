/*
 * Opens the dic_vocabulary.sqlite database through greenDAO's DaoMaster and keeps one DaoSession
 * per instance; each construction opens the helper again and creates a new session, which
 * getDaoSession returns.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.content.Context;

import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.DaoMaster;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DicApp {
    private DaoSession daoSession;
    private static final String DATABASE_NAME = "dic_vocabulary.sqlite";
    public static final boolean ENCRYPTED = false;
    public static  String secret="YOUR_SECRET";

    public DicApp(Context context) {

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
