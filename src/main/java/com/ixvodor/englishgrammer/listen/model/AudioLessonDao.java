/*
 * Maps rows of audio_lessons to AudioLesson objects for greenDAO. The bind methods copy the
 * thirteen fields into statement parameters 1 to 13, the read methods rebuild or refill an entity
 * from a cursor starting at a column offset, and the key methods link the _id column to
 * AudioLesson.id. Both bind methods and both read methods must follow the column order declared in
 * Properties, because all of them address columns by position only.
 */
package com.ixvodor.englishgrammer.listen.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "audio_lessons".
*/
public class AudioLessonDao extends AbstractDao<AudioLesson, Long> {

    public static final String TABLENAME = "audio_lessons";

    /**
     * Properties of entity AudioLesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind position n+1; for example Note has ordinal
         * 6, is read from offset+6 and is bound at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Dialog = new Property(2, String.class, "dialog", false, "DIALOG");
        public final static Property Vocabulary = new Property(3, String.class, "vocabulary", false, "VOCABULARY");
        public final static Property Grammars = new Property(4, String.class, "grammars", false, "GRAMMARS");
        public final static Property Question = new Property(5, String.class, "question", false, "QUESTION");
        public final static Property Note = new Property(6, String.class, "note", false, "NOTE");
        public final static Property Audio = new Property(7, String.class, "audio", false, "AUDIO");
        public final static Property Updated = new Property(8, String.class, "updated", false, "UPDATED");
        public final static Property Liked = new Property(9, int.class, "liked", false, "LIKED");
        public final static Property Downloaded = new Property(10, int.class, "downloaded", false, "DOWNLOADED");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Sync = new Property(12, int.class, "sync", false, "SYNC");
    }


    /**
     * Unlike AudioCatDao it keeps no session reference of its own and does not override
     * attachEntity, since AudioLesson has no lazily loaded relation to resolve.
     */
    public AudioLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AudioLesson entity) {
        // Nullable text fields are bound only when present, and after clearBindings the skipped
        // positions stay NULL. A lesson with id 5 and no note binds 1 to 5, leaves 7 NULL and
        // fills the rest.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String dialog = entity.getDialog();
        if (dialog != null) {
            stmt.bindString(3, dialog);
        }

        String vocabulary = entity.getVocabulary();
        if (vocabulary != null) {
            stmt.bindString(4, vocabulary);
        }

        String grammars = entity.getGrammars();
        if (grammars != null) {
            stmt.bindString(5, grammars);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(6, question);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }

        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(8, audio);
        }

        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(9, updated);
        }
        // The int fields cannot be null, so they are bound unconditionally and on update always
        // overwrite the stored value.
        stmt.bindLong(10, entity.getLiked());
        stmt.bindLong(11, entity.getDownloaded());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getSync());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw SQLiteStatement; a column
     * change has to be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AudioLesson entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String dialog = entity.getDialog();
        if (dialog != null) {
            stmt.bindString(3, dialog);
        }

        String vocabulary = entity.getVocabulary();
        if (vocabulary != null) {
            stmt.bindString(4, vocabulary);
        }

        String grammars = entity.getGrammars();
        if (grammars != null) {
            stmt.bindString(5, grammars);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(6, question);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }

        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(8, audio);
        }

        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(9, updated);
        }
        stmt.bindLong(10, entity.getLiked());
        stmt.bindLong(11, entity.getDownloaded());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the key is the first of
        // them; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioLesson readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, which must match the ordinals in Properties.
        // Text columns keep NULL as null, while the int columns are read with getInt and no null
        // check.
        AudioLesson entity = new AudioLesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dialog
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vocabulary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // grammars
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // question
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // note
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audio
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updated
            cursor.getInt(offset + 9), // liked
            cursor.getInt(offset + 10), // downloaded
            cursor.getInt(offset + 11), // status
            cursor.getInt(offset + 12) // sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioLesson entity, int offset) {
        // Refills an entity that is already held, as during a refresh, so its fields reflect the
        // current row instead of building a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDialog(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVocabulary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGrammars(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuestion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdated(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLiked(cursor.getInt(offset + 9));
        entity.setDownloaded(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setSync(cursor.getInt(offset + 12));
     }
    
    @Override
    public final Long updateKeyAfterInsert(AudioLesson entity, long rowId) {
        // Called after an insert so the entity carries the row id the database assigned; later
        // updates and the identity scope key on that id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioLesson entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioLesson entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on existing lessons.
        return true;
    }

}
