/*
 * Mutable record of one story row: id, title, content, intro image name, vote count, voted flag
 * and a state value, filled by setters and read back by getters with no validation. The vote,
 * voted flag and state start at 0, and is_vote_updated starts at false.
 */
package com.ixvodor.englishgrammer.ultimate.adapter;

public class Story {
    private long id;
    private String title;
    private String content;
    private String intro_img;
    private boolean is_vote_updated = false;
    private int vote = 0;
    private int is_voted = 0;


    public Story() {

    }

    public void setIntroImg(String str) {
        this.intro_img = str;
    }

    public String getIntroImg() {
        return this.intro_img;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returning the title means any list or adapter that calls toString shows the story's title.
     */
    @Override
    public String toString() {
        return this.title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public String getContent() {
        return this.content;
    }

    public void setVote(int i) {
        this.vote = i;
    }

    public int getVote() {
        return this.vote;
    }

    public void setIs_voted(int i) {
        this.is_voted = i;
    }

    public int getIs_voted() {
        return this.is_voted;
    }

    private int state = 0;

    public void setState(int i) {
        this.state = i;
    }

    public int getState() {
        return this.state;
    }


    /**
     * The Boolean argument is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public void setIs_vote_updated(Boolean i) {
        this.is_vote_updated = i;
    }

    public boolean getIs_vote_updated() {
        return this.is_vote_updated;
    }

}
