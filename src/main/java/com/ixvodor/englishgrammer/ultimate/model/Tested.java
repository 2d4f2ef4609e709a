package com.ixvodor.englishgrammer.ultimate.model;

/**
 * One day of stored test results: summed correct answers and questions, and the yyyy-MM-dd date.
 */
public class Tested {
    private int correct;
    private int total;
    private String date;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
