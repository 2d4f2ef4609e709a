/*
 * Registers the four listening DAO classes on a database opened elsewhere and hands out sessions
 * over them. It creates no tables, and SCHEMA_VERSION is the version DatabaseOpenHelper passes
 * when opening the file.
 */
package com.ixvodor.englishgrammer.listen.model;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 6;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AudioCatDao.class);
        registerDaoClass(AudioLessonDao.class);
        registerDaoClass(AudioQuestionDao.class);
        registerDaoClass(JoinAudioCatWithLessonDao.class);
    }

    /**
     * Uses the Session identity scope, so loading the same row twice within one session returns
     * the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
