/*
 * Holds one row of the join table cat_dl, linking a category by catId to a lesson by dlId for
 * AudioCat.getLessons.
 */
package com.ixvodor.englishgrammer.listen.model;

/**
 * Entity mapped to table "cat_dl".
 */
public class JoinAudioCatWithLesson {

    private Long catId;
    private Long dlId;
    /**
     * Sort key that a category's lesson list follows.
     */
    private int ordering;

    public JoinAudioCatWithLesson() {
    }

    public JoinAudioCatWithLesson(Long catId, Long dlId, int ordering) {
        this.catId = catId;
        this.dlId = dlId;
        this.ordering = ordering;
    }

    public Long getCatId() {
        return catId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public Long getDlId() {
        return dlId;
    }

    public void setDlId(Long dlId) {
        this.dlId = dlId;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

}
