/*
 * Application object that stores itself in a static field, opens the greenDAO session on the app
 * database, starts Firebase and the ad SDKs, and then creates the app-open ad manager. Other code
 * reaches the session through getInstance().getDaoSession(), so it depends on onCreate having run
 * first. It also converts dp to pixels and lists the audio lessons linked to a category, in the
 * order given by the join table.
 */
package com.ixvodor.englishgrammer;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.ads.AudienceNetworkAds;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.ixvodor.englishgrammer.listen.helper.DatabaseOpenHelper;
import com.ixvodor.englishgrammer.listen.model.AudioCat;
import com.ixvodor.englishgrammer.listen.model.AudioLesson;
import com.ixvodor.englishgrammer.listen.model.DaoMaster;
import com.ixvodor.englishgrammer.listen.model.DaoSession;
import com.ixvodor.englishgrammer.listen.model.DbHelper;
import com.ixvodor.englishgrammer.listen.model.JoinAudioCatWithLesson;
import com.ixvodor.englishgrammer.listen.model.JoinAudioCatWithLessonDao;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getSimpleName();
    public static final boolean ENCRYPTED = false;
    public static final String DATABASE_NAME = "englisteningv5";
    public static LessonDataSource model;
    private static MyApplication mInstance;
    private DaoSession daoSession;
    private AppOpenAds appOpenManager;

    public MyApplication() {
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this assignment runs, so the assignment comes before
        // any setup that could fail.
        mInstance = this;
        // If building or opening the DatabaseOpenHelper throws, including a NoClassDefFoundError,
        // the session is built from DbHelper at DaoMaster.SCHEMA_VERSION instead.
        try {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(this, DATABASE_NAME);
            this.daoSession = (new DaoMaster(helper.getWritableDb())).newSession();
        } catch (NoClassDefFoundError | Exception e) {
            // Fall back to the plain database helper
            DbHelper helper = new DbHelper(this, DaoMaster.SCHEMA_VERSION);
            this.daoSession = (new DaoMaster(helper.getWritableDatabase())).newSession();
        }
        FirebaseApp.initializeApp(this);
        AudienceNetworkAds.isInitialized(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Firebase.setAndroidContext(getApplicationContext());

        appOpenManager = new AppOpenAds(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    /**
     * Scales by densityDpi / 160 and truncates toward zero, so 10 dp at 480 dpi gives 10 * 3 = 30
     * px. If reading the display metrics throws, for example on a null context, the input comes
     * back unscaled and truncated.
     */
    public static int dpiToPx(float inputDpi, Context context) {
        int inputDensityDpi = 0;
        try {
            inputDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            return (int) inputDpi;
        }
        float mDensity = inputDensityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (inputDpi * mDensity);
    }

    public List<AudioLesson> getLessons(AudioCat cat, DaoSession session) {
        List<AudioLesson> lessons = null;
        QueryBuilder<AudioLesson> qb;
        qb = session.getAudioLessonDao().queryBuilder();
        qb.join(JoinAudioCatWithLesson.class, JoinAudioCatWithLessonDao.Properties.DlId).where(JoinAudioCatWithLessonDao.Properties.CatId.eq(cat.getId()));

        // greenDAO names the first joined table J1, so this sorts lessons by the join row's
        // ordering column.
        Query<AudioLesson> query = qb.orderRaw("J1.ordering ASC").build();
        // forCurrentThread gives a query instance tied to the calling thread. Parameter 0 is the
        // category id condition from the join, set again here to the same id.
        Query<AudioLesson> threadQuery = query.forCurrentThread();
        threadQuery.setParameter(0, cat.getId());
        lessons = threadQuery.list();

        synchronized (this) {
            return lessons;
        }
    }
}
