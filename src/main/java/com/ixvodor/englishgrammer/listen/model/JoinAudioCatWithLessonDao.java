/*
 * Maps rows of the cat_dl table, which pairs a catId with a dlId and an ordering value, to
 * JoinAudioCatWithLesson objects for greenDAO. The table has no primary key, so the key type is
 * Void: the key hooks return null or false, and rows can only be reached through queries.
 * bindValues writes an entity into statement parameters 1 to 3, and readEntity reads the same
 * three columns back from a cursor at a given offset.
 */
package com.ixvodor.englishgrammer.listen.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "cat_dl".
*/
public class JoinAudioCatWithLessonDao extends AbstractDao<JoinAudioCatWithLesson, Void> {

    public static final String TABLENAME = "cat_dl";

    /**
     * Properties of entity JoinAudioCatWithLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position; statement parameters are that
         * position plus one, so CatId binds at 1, DlId at 2 and Ordering at 3.
         */
        public final static Property CatId = new Property(0, Long.class, "catId", false, "CAT_ID");
        public final static Property DlId = new Property(1, Long.class, "dlId", false, "DL_ID");
        public final static Property Ordering = new Property(2, int.class, "ordering", false, "ORDERING");
    }


    public JoinAudioCatWithLessonDao(DaoConfig config) {
        super(config);
    }
    
    public JoinAudioCatWithLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"cat_dl\" (" + //
                "\"CAT_ID\" INTEGER," + // 0: catId
                "\"DL_ID\" INTEGER," + // 1: dlId
                "\"ORDERING\" INTEGER NOT NULL );"); // 2: ordering
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cat_dl\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JoinAudioCatWithLesson entity) {
        // Clearing first matters because a null catId or dlId is simply not bound: a reused
        // statement would otherwise keep the previous entity's value, while a cleared parameter is
        // written as SQL NULL.
        stmt.clearBindings();
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(1, catId);
        }
 
        Long dlId = entity.getDlId();
        if (dlId != null) {
            stmt.bindLong(2, dlId);
        }
        // ordering is a primitive int, so it is bound unconditionally, matching the NOT NULL
        // column.
        stmt.bindLong(3, entity.getOrdering());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JoinAudioCatWithLesson entity) {
        stmt.clearBindings();
 
        Long catId = entity.getCatId();
        if (catId != null) {
            stmt.bindLong(1, catId);
        }
 
        Long dlId = entity.getDlId();
        if (dlId != null) {
            stmt.bindLong(2, dlId);
        }
        stmt.bindLong(3, entity.getOrdering());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public JoinAudioCatWithLesson readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 4 catId comes from column 4 and
        // ordering from column 6; the two Long columns are checked with isNull so a stored NULL
        // stays null instead of becoming a number.
        JoinAudioCatWithLesson entity = new JoinAudioCatWithLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // catId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dlId
            cursor.getInt(offset + 2) // ordering
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JoinAudioCatWithLesson entity, int offset) {
        entity.setCatId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDlId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrdering(cursor.getInt(offset + 2));
     }
    
    /**
     * The SQLite row id is discarded because the entity has no key field to hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(JoinAudioCatWithLesson entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(JoinAudioCatWithLesson entity) {
        return null;
    }

    @Override
    public boolean hasKey(JoinAudioCatWithLesson entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
