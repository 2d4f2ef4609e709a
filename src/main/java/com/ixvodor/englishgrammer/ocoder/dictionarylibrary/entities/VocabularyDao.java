/*
 * Maps Vocabulary objects to the VOCABULARY table for greenDAO. Properties lists the ten columns
 * with their cursor indices, createTable and dropTable manage the schema, the two bindValues
 * methods write an entity into an insert or update statement, and the readEntity methods rebuild
 * one from a cursor row. All of these share one column order: index n in Properties, placeholder
 * n+1 in bindValues and cursor column offset+n in the readers must stay aligned. Adding or moving
 * a column therefore means changing every one of them together. The key is the Long _id, which
 * updateKeyAfterInsert fills in.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOCABULARY".
*/
public class VocabularyDao extends AbstractDao<Vocabulary, Long> {

    public static final String TABLENAME = "VOCABULARY";

    /**
     * Properties of entity Vocabulary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor index that readKey and readEntity use. Id maps to the column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property Mean = new Property(2, String.class, "mean", false, "MEAN");
        public final static Property Examples = new Property(3, String.class, "examples", false, "EXAMPLES");
        public final static Property En_uk_pron = new Property(4, String.class, "en_uk_pron", false, "EN_UK_PRON");
        public final static Property En_uk_mp3 = new Property(5, String.class, "en_uk_mp3", false, "EN_UK_MP3");
        public final static Property En_us_pron = new Property(6, String.class, "en_us_pron", false, "EN_US_PRON");
        public final static Property En_us_mp3 = new Property(7, String.class, "en_us_mp3", false, "EN_US_MP3");
        public final static Property Favorite = new Property(8, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Note = new Property(9, String.class, "note", false, "NOTE");
    }


    /**
     * This constructor leaves the DAO without a session; DaoSession uses the one below.
     */
    public VocabularyDao(DaoConfig config) {
        super(config);
    }
    
    public VocabularyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VOCABULARY"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABULARY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORD\" TEXT," + // 1: word
                "\"MEAN\" TEXT," + // 2: mean
                "\"EXAMPLES\" TEXT," + // 3: examples
                "\"EN_UK_PRON\" TEXT," + // 4: en_uk_pron
                "\"EN_UK_MP3\" TEXT," + // 5: en_uk_mp3
                "\"EN_US_PRON\" TEXT," + // 6: en_us_pron
                "\"EN_US_MP3\" TEXT," + // 7: en_us_mp3
                "\"FAVORITE\" INTEGER NOT NULL ," + // 8: favorite
                "\"NOTE\" TEXT);"); // 9: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOCABULARY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Vocabulary entity) {
        // The statement is reused and a null field is simply not bound. Without this clear, a null
        // word would keep the word bound for the previous entity instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Placeholders are 1-based, so column index 0 (id) binds at 1. A null id leaves _id
            // unbound as NULL, which lets AUTOINCREMENT choose the key.
            stmt.bindLong(1, id);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
 
        String mean = entity.getMean();
        if (mean != null) {
            stmt.bindString(3, mean);
        }
 
        String examples = entity.getExamples();
        if (examples != null) {
            stmt.bindString(4, examples);
        }
 
        String en_uk_pron = entity.getEn_uk_pron();
        if (en_uk_pron != null) {
            stmt.bindString(5, en_uk_pron);
        }
 
        String en_uk_mp3 = entity.getEn_uk_mp3();
        if (en_uk_mp3 != null) {
            stmt.bindString(6, en_uk_mp3);
        }
 
        String en_us_pron = entity.getEn_us_pron();
        if (en_us_pron != null) {
            stmt.bindString(7, en_us_pron);
        }
 
        String en_us_mp3 = entity.getEn_us_mp3();
        if (en_us_mp3 != null) {
            stmt.bindString(8, en_us_mp3);
        }
        // favorite is always bound, true as 1L and false as 0L, because FAVORITE is a NOT NULL
        // INTEGER column.
        stmt.bindLong(9, entity.getFavorite() ? 1L: 0L);
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Vocabulary entity) {
        // Same binding as the DatabaseStatement version above, for a raw Android SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
 
        String mean = entity.getMean();
        if (mean != null) {
            stmt.bindString(3, mean);
        }
 
        String examples = entity.getExamples();
        if (examples != null) {
            stmt.bindString(4, examples);
        }
 
        String en_uk_pron = entity.getEn_uk_pron();
        if (en_uk_pron != null) {
            stmt.bindString(5, en_uk_pron);
        }
 
        String en_uk_mp3 = entity.getEn_uk_mp3();
        if (en_uk_mp3 != null) {
            stmt.bindString(6, en_uk_mp3);
        }
 
        String en_us_pron = entity.getEn_us_pron();
        if (en_us_pron != null) {
            stmt.bindString(7, en_us_pron);
        }
 
        String en_us_mp3 = entity.getEn_us_mp3();
        if (en_us_mp3 != null) {
            stmt.bindString(8, en_us_mp3);
        }
        stmt.bindLong(9, entity.getFavorite() ? 1L: 0L);
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row (0 for a plain query), so
        // the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Vocabulary readEntity(Cursor cursor, int offset) {
        // Id and every text column are checked with isNull first, so SQL NULL becomes Java null.
        // favorite is read as a short with no null check, and any non-zero value, such as 1, gives
        // true.
        Vocabulary entity = new Vocabulary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mean
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // examples
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // en_uk_pron
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // en_uk_mp3
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // en_us_pron
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // en_us_mp3
            cursor.getShort(offset + 8) != 0, // favorite
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // note
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vocabulary entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMean(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExamples(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEn_uk_pron(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEn_uk_mp3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEn_us_pron(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEn_us_mp3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFavorite(cursor.getShort(offset + 8) != 0);
        entity.setNote(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Vocabulary entity, long rowId) {
        // Copies the row id SQLite returned into the entity so that it now has a key; for example,
        // a rowId of 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vocabulary entity) {
        // A null entity yields null here; hasKey below calls getId directly, so it needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vocabulary entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type can be updated.
        return true;
    }

}
