/*
 * Holds one listening lesson as a plain row of audio_lessons, which AudioLessonDao fills and reads
 * through the constructor, getters and setters. Text columns may be null, and several hold JSON or
 * a file name as noted on the fields. liked, downloaded, status and sync are ints that are never
 * null and are 0 when the no-argument constructor is used. The entity carries no session and
 * resolves no relations itself.
 */
package com.ixvodor.englishgrammer.listen.model;

/**
 * Entity mapped to table "audio_lessons".
 */
public class AudioLesson {

    /**
     * Null until the lesson is stored; AudioLessonDao.hasKey tests it, and updateKeyAfterInsert
     * fills it with the new row id.
     */
    private Long id;
    private String title;
    private String dialog;
    private String vocabulary;
    /** JSON array of objects with title, sentence and id. */
    private String grammars;
    /** JSON array of AudioQuestion ids. */
    private String question;
    /** JSON array whose first string is shown under the title. */
    private String note;
    /** Audio file name, local under the files folder or remote under Config.SERVER. */
    private String audio;
    /** yyyy-MM-dd HH:mm:ss */
    private String updated;
    /**
     * Plain int columns that AudioLessonDao binds on every write, even when they are 0.
     */
    private int liked;
    private int downloaded;
    /** 2 once the quiz was passed. */
    private int status;
    private int sync;

    public AudioLesson() {
    }

    /**
     * Parameters follow the column order of AudioLessonDao.Properties, and readEntity passes
     * cursor values by position, so reordering them here without changing readEntity would put
     * values into the wrong fields.
     */
    public AudioLesson(Long id, String title, String dialog, String vocabulary, String grammars, String question,
                       String note, String audio, String updated, int liked, int downloaded, int status, int sync) {
        this.id = id;
        this.title = title;
        this.dialog = dialog;
        this.vocabulary = vocabulary;
        this.grammars = grammars;
        this.question = question;
        this.note = note;
        this.audio = audio;
        this.updated = updated;
        this.liked = liked;
        this.downloaded = downloaded;
        this.status = status;
        this.sync = sync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String getGrammars() {
        return grammars;
    }

    public void setGrammars(String grammars) {
        this.grammars = grammars;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

}
