/*
 * Bundles one DAO per listening table over a single database and lets entities reach one another
 * through it, as AudioCat does for its lessons. The constructor copies each registered DaoConfig
 * and gives it the requested identity scope, so entity caches belong to this session alone. It
 * then builds the DAOs on those copies and registers each under its entity class.
 */
package com.ixvodor.englishgrammer.listen.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig audioCatDaoConfig;
    private final DaoConfig audioLessonDaoConfig;
    private final DaoConfig audioQuestionDaoConfig;
    private final DaoConfig joinAudioCatWithLessonDaoConfig;

    private final AudioCatDao audioCatDao;
    private final AudioLessonDao audioLessonDao;
    private final AudioQuestionDao audioQuestionDao;
    private final JoinAudioCatWithLessonDao joinAudioCatWithLessonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the shared config from DaoMaster untouched; initIdentityScope then
        // gives this session its own cache, or none, according to type.
        audioCatDaoConfig = daoConfigMap.get(AudioCatDao.class).clone();
        audioCatDaoConfig.initIdentityScope(type);

        audioLessonDaoConfig = daoConfigMap.get(AudioLessonDao.class).clone();
        audioLessonDaoConfig.initIdentityScope(type);

        audioQuestionDaoConfig = daoConfigMap.get(AudioQuestionDao.class).clone();
        audioQuestionDaoConfig.initIdentityScope(type);

        joinAudioCatWithLessonDaoConfig = daoConfigMap.get(JoinAudioCatWithLessonDao.class).clone();
        joinAudioCatWithLessonDaoConfig.initIdentityScope(type);

        audioCatDao = new AudioCatDao(audioCatDaoConfig, this);
        audioLessonDao = new AudioLessonDao(audioLessonDaoConfig, this);
        audioQuestionDao = new AudioQuestionDao(audioQuestionDaoConfig, this);
        joinAudioCatWithLessonDao = new JoinAudioCatWithLessonDao(joinAudioCatWithLessonDaoConfig, this);

        // Registration lets AbstractDaoSession's generic methods, such as getDao, find each DAO by
        // entity class; the join DAO has no getter of its own.
        registerDao(AudioCat.class, audioCatDao);
        registerDao(AudioLesson.class, audioLessonDao);
        registerDao(AudioQuestion.class, audioQuestionDao);
        registerDao(JoinAudioCatWithLesson.class, joinAudioCatWithLessonDao);
    }
    
    /**
     * Empties every identity cache, so later loads build fresh objects from the database instead
     * of returning ones held from before.
     */
    public void clear() {
        audioCatDaoConfig.clearIdentityScope();
        audioLessonDaoConfig.clearIdentityScope();
        audioQuestionDaoConfig.clearIdentityScope();
        joinAudioCatWithLessonDaoConfig.clearIdentityScope();
    }

    public AudioCatDao getAudioCatDao() {
        return audioCatDao;
    }

    public AudioLessonDao getAudioLessonDao() {
        return audioLessonDao;
    }

    public AudioQuestionDao getAudioQuestionDao() {
        return audioQuestionDao;
    }

}
