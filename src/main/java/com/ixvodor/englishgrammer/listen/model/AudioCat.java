package com.ixvodor.englishgrammer.listen.model;

import com.ixvodor.englishgrammer.MyApplication;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "audio_cats".
 */
public class AudioCat {

    private Long id;
    private String title;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<AudioLesson> lessons;

    public AudioCat() {
    }

    public AudioCat(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    /** To-many relationship through "cat_dl", resolved on first access, in its ordering. */
    public List<AudioLesson> getLessons() {
        if (lessons == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<AudioLesson> lessonsNew = MyApplication.getInstance().getLessons(this, daoSession);
            synchronized (this) {
                if (lessons == null) {
                    lessons = lessonsNew;
                }
            }
        }
        return lessons;
    }

}
