/*
 * Maps rows of audio_questions to AudioQuestion objects for greenDAO. Bind methods copy the four
 * fields into statement parameters 1 to 4, read methods build or refill an entity from a cursor at
 * a column offset, and key methods tie the _id column to AudioQuestion.id. Every field is a
 * nullable object, so each is bound only when present and read back as null when its column is
 * NULL.
 */
package com.ixvodor.englishgrammer.listen.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "audio_questions".
*/
public class AudioQuestionDao extends AbstractDao<AudioQuestion, Long> {

    public static final String TABLENAME = "audio_questions";

    /**
     * Properties of entity AudioQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read from cursor column offset+n and bound at position n+1; Correct, for
         * example, comes from offset+3 and is bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Answers = new Property(2, String.class, "answers", false, "ANSWERS");
        public final static Property Correct = new Property(3, String.class, "correct", false, "CORRECT");
    }


    public AudioQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AudioQuestion entity) {
        // Clearing first leaves any skipped null field as NULL rather than a value from an earlier
        // use of the statement; a question with no correct answer thus stores NULL in CORRECT.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(3, answers);
        }

        String correct = entity.getCorrect();
        if (correct != null) {
            stmt.bindString(4, correct);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must change
     * together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AudioQuestion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(3, answers);
        }

        String correct = entity.getCorrect();
        if (correct != null) {
            stmt.bindString(4, correct);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns counted from offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioQuestion readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties order; reading them in another order would
        // swap question, answers and correct.
        AudioQuestion entity = new AudioQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answers
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // correct
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioQuestion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswers(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCorrect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(AudioQuestion entity, long rowId) {
        // Stores the row id returned by the insert so the entity has a key for later updates and
        // for the identity scope.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioQuestion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioQuestion entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
