/*
 * Holds one quiz question of table audio_questions as a plain row that AudioQuestionDao fills and
 * reads; answers and correct stay raw strings for the caller to parse and compare.
 */
package com.ixvodor.englishgrammer.listen.model;

/**
 * Entity mapped to table "audio_questions".
 */
public class AudioQuestion {

    /**
     * Null until stored; lessons refer to questions by this id in their question JSON.
     */
    private Long id;
    private String question;
    /** JSON array of the answer strings. */
    private String answers;
    /** The right answer, equal to one string of answers. */
    private String correct;

    public AudioQuestion() {
    }

    /**
     * Parameter order matches the column order that AudioQuestionDao.readEntity passes by
     * position.
     */
    public AudioQuestion(Long id, String question, String answers, String correct) {
        this.id = id;
        this.question = question;
        this.answers = answers;
        this.correct = correct;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

}
