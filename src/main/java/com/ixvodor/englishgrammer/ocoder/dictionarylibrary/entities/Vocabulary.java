/*
 * Plain entity for one row of the VOCABULARY table: a word with its meaning, examples, UK and US
 * pronunciation text and mp3 values, a favorite flag and a note. VocabularyDao builds it from a
 * cursor through the full constructor or the setters, and reads it back through the getters when
 * it binds statements.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities;

/**
 * Entity mapped to table "VOCABULARY".
 */
public class Vocabulary {

    /**
     * Primary key, null until the row is inserted; VocabularyDao.updateKeyAfterInsert then sets it
     * to the new row id, and hasKey tests this field for null.
     */
    private Long id;
    private String word;
    private String mean;
    private String examples;
    private String en_uk_pron;
    private String en_uk_mp3;
    private String en_us_pron;
    private String en_us_mp3;
    /**
     * Primitive, so it is never null; a new entity from the no-arg constructor starts as false,
     * and the DAO stores it as 1 or 0 in the NOT NULL FAVORITE column.
     */
    private boolean favorite;
    private String note;

    public Vocabulary() {
    }

    /**
     * Argument order matches column indices 0 to 9 in VocabularyDao.Properties, which readEntity
     * relies on when it passes cursor columns by position.
     */
    public Vocabulary(Long id, String word, String mean, String examples, String en_uk_pron, String en_uk_mp3, String en_us_pron, String en_us_mp3, boolean favorite, String note) {
        this.id = id;
        this.word = word;
        this.mean = mean;
        this.examples = examples;
        this.en_uk_pron = en_uk_pron;
        this.en_uk_mp3 = en_uk_mp3;
        this.en_us_pron = en_us_pron;
        this.en_us_mp3 = en_us_mp3;
        this.favorite = favorite;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getExamples() {
        return examples;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    public String getEn_uk_pron() {
        return en_uk_pron;
    }

    public void setEn_uk_pron(String en_uk_pron) {
        this.en_uk_pron = en_uk_pron;
    }

    public String getEn_uk_mp3() {
        return en_uk_mp3;
    }

    public void setEn_uk_mp3(String en_uk_mp3) {
        this.en_uk_mp3 = en_uk_mp3;
    }

    public String getEn_us_pron() {
        return en_us_pron;
    }

    public void setEn_us_pron(String en_us_pron) {
        this.en_us_pron = en_us_pron;
    }

    public String getEn_us_mp3() {
        return en_us_mp3;
    }

    public void setEn_us_mp3(String en_us_mp3) {
        this.en_us_mp3 = en_us_mp3;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
