/*
 * Runs the listening section as a full-screen screen with an adaptive banner ad, a toolbar and a
 * navigation drawer. The drawer lists Favorite Lessons, New Lessons and one entry per audio
 * category loaded through the DAO session. onCreate sets up the ad, toolbar and DAOs, then
 * initDrawableMenu builds the drawer and calls displayView, which swaps a ListAudiosFragment into
 * frame_container for the chosen entry. The chosen position and section are kept in int
 * preferences through the helper. mTitle tracks the section title so opening and closing the
 * drawer can swap it. onDestroy removes temporary .temp files.
 */
package com.ixvodor.englishgrammer.listen.englishlisteningfull;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.adapter.NavDrawerListAdapter;
import com.ixvodor.englishgrammer.listen.fragment.ListAudiosFragment;
import com.ixvodor.englishgrammer.listen.fragment.PlayAudioFragment;
import com.ixvodor.englishgrammer.listen.ieltsvocabularies.helper.CommonHelper;
import com.ixvodor.englishgrammer.listen.model.AudioCat;
import com.ixvodor.englishgrammer.listen.model.AudioCatDao;
import com.ixvodor.englishgrammer.listen.model.AudioLessonDao;
import com.ixvodor.englishgrammer.listen.model.AudioQuestionDao;
import com.ixvodor.englishgrammer.listen.model.DaoSession;
import com.ixvodor.englishgrammer.listen.model.NavDrawerItem;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ListeningActivity extends AppCompatActivity {

    public TrungstormsixHelper helper;

    DaoSession daoSession;

    AudioQuestionDao questionDao;

    AudioCatDao catDao;

    AudioLessonDao lessonDao;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;
    public CharSequence mDrawerTitle;
    public CharSequence mTitle;
    public ArrayList<NavDrawerItem> navDrawerItems;
    public NavDrawerListAdapter adapter;
    public static ArrayList<Integer> navIcons;
    public static Date newDialog;
    public ActionBar ab;
    int count = 0;

    /**
     * Drawer position last shown by displayView; onBackPressed returns to it from the player.
     */
    private int curPos = 0;
    int menuIconColor;
    DictionaryDialogGlobe dicDialog;


    MyApplication app;
    private List<AudioCat> audioCats;
    Boolean isClose = false;
    Thread thread;
    Random r = new Random();

    LinearLayout adContainerView;

    /**
     * Creates the banner with the application context, attaches it to the adsmultyViews container
     * and starts loading it at once; the listener is only attached after loading has begun.
     */
    public void BannerIDCardAds() {
        adContainerView = (LinearLayout) findViewById(R.id.adsmultyViews);
        adViewone = new AdView(this.getApplicationContext());
        adViewone.setAdUnitId(this.getResources().getString(R.string.AdMob_Banner));
        adContainerView.addView(adViewone);
        BannerLoad();
        adViewone.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });
    }

    AdView adViewone;

    private void BannerLoad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = BannerGetSize();
        adViewone.setAdSize(adSize);
        adViewone.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to density-independent units for the adaptive banner,
     * so 1080 px at density 2.625 gives a width of 411.
     */
    private AdSize BannerGetSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.listening_activity_main);
        BannerIDCardAds();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("ENGLISH GRAMMAR FULL");
        toolbar.setNavigationIcon(R.drawable.menu);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, because onConfigActionBar reads ab from it, and both
        // setTitle and the drawer toggle use ab.
        onConfigActionBar();

        app = (MyApplication) getApplication();
        // The DAOs and the helper must exist before _setNewDate and initDrawableMenu run, since
        // those query lessonDao and read preferences.
        daoSession = app.getDaoSession();
        catDao = daoSession.getAudioCatDao();
        lessonDao = daoSession.getAudioLessonDao();
        questionDao = daoSession.getAudioQuestionDao();

        helper = new TrungstormsixHelper(this);
        // The activity label becomes the title shown while the drawer is open; mTitle holds it
        // until displayView sets a section title.
        mDrawerTitle = getTitle();
        mTitle = mDrawerTitle;

        _setNewDate();
        initDrawableMenu();

    }

    /**
     * Sorts lessons by Updated in descending order, skips 21 and takes one, so it reads the 22nd
     * most recent lesson, and parses its text into newDialog. With 21 or fewer lessons the result
     * is empty and get(0) throws. An unparsable string also fails. Both cases fall back to the
     * current time.
     */
    public void _setNewDate() {
        try {
            String newDateString = lessonDao
                    .queryBuilder()
                    .orderDesc(AudioLessonDao.Properties.Updated)
                    .limit(1)
                    .offset(21)
                    .list().get(0).getUpdated();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            newDialog = sdf.parse(newDateString);
        } catch (IndexOutOfBoundsException ie) {
            ie.printStackTrace();
            newDialog = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
            newDialog = new Date();
        }
    }

    private void onConfigActionBar() {
        ab = getSupportActionBar();

    }

    /**
     * Holds 18 icons. The first two pair with the fixed entries, and indexes 2 to 17 are the 16
     * icons that category entries cycle through. It also resolves menuIconColor, falling back to
     * white. _iniNavData uses both, so this must run first.
     */
    private void _initNavIcons() {
        navIcons = new ArrayList<Integer>();
        navIcons.add(R.drawable.favorite_lessons);
        navIcons.add(R.drawable.new_lessons);
        navIcons.add(R.drawable.a);
        navIcons.add(R.drawable.b1);
        navIcons.add(R.drawable.b2);
        navIcons.add(R.drawable.c1);
        navIcons.add(R.drawable.c2);
        navIcons.add(R.drawable.americanvoice);
        navIcons.add(R.drawable.britishvoice);
        navIcons.add(R.drawable.international);
        navIcons.add(R.drawable.family);
        navIcons.add(R.drawable.selfinfo);
        navIcons.add(R.drawable.food);
        navIcons.add(R.drawable.lifestyle);
        navIcons.add(R.drawable.education);
        navIcons.add(R.drawable.science);
        navIcons.add(R.drawable.bussiness);
        navIcons.add(R.drawable.stories);

        try {
            menuIconColor = getResources().getColor(R.color.icons);
        } catch (Exception e) {
            menuIconColor = Color.WHITE;
        }

    }

    public void initDrawableMenu() {

        // This count of liked lessons only decides the starting section below.
        long countLesson = lessonDao
                .queryBuilder()
                .where(AudioLessonDao.Properties.Liked.eq(1))
                .count();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

        _initNavIcons();

        navDrawerItems = new ArrayList<NavDrawerItem>();
        _iniNavData();

        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        mDrawerList.setAdapter(adapter);

        // The toggle links the toolbar's navigation icon to the drawer and swaps titles. Opening
        // stores the current section title in mTitle and shows mDrawerTitle; closing shows mTitle
        // again.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.choose_one, R.string.app_name) {
            public void onDrawerClosed(View view) {

                ab.setTitle(Html.fromHtml(CommonHelper.firstUpperCase(mTitle.toString())));

                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {

                // Favorites are re-counted on every open, so lessons liked since the drawer was
                // built show in the first entry's count.
                long countLesson = lessonDao
                        .queryBuilder()
                        .where(AudioLessonDao.Properties.Liked.eq(1))
                        .count();

                navDrawerItems.set(0, new NavDrawerItem(TrungstormsixHelper.firstUpperCase("Favorite Lessons"), R.drawable.favorite_lessons,
                        true, Long.toString(countLesson), Color.RED));

                mTitle = ab.getTitle();

                ab.setTitle(mDrawerTitle);

                invalidateOptionsMenu();
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }
        };

        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        int catPos = helper.getIntPref("cat_position", 0);

        // A saved non-zero position reopens that section. With nothing saved, or Favorites saved,
        // Favorites opens only if some lesson is liked; otherwise New Lessons opens.
        if (catPos != 0) displayView(catPos);
        else if (countLesson > 0) {
            displayView(0);
        } else displayView(1);

        // displayView closes the drawer, so it is reopened here and the screen starts with the
        // menu visible.
        mDrawerLayout.openDrawer(mDrawerList);
        try {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.listening_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share sends a plain-text store-page link for this package through a chooser. The item
        // still falls through to the toggle and super below.
        if (item.getItemId() == R.id.mnshare) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Share this app"));
        }
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the section for a drawer position. Position 0 is favorites (init 0L), 1 is new lessons
     * (init -1L), and any p of 2 or more is category audioCats[p - 2], matching the order
     * _iniNavData built. Positions past the end are clamped, so a saved position of 25 with 20
     * entries shows entry 19.
     */
    public void displayView(int position) {
        if (position >= navDrawerItems.size()) position = navDrawerItems.size() - 1;

        curPos = position;
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerList);

        // Switching section resets the saved audio index to 0, so an index from the previous
        // section is not reused.
        if (helper.getIntPref("scat") != position) {
            helper.setIntPref("saudio", 0);
            helper.setIntPref("scat", position);
        }

        ListAudiosFragment fragment = new ListAudiosFragment();
        if (position == 0) {
            fragment.init(0L);
            setTitle("Favorite Lessons!");
        } else if (position == 1) {
            fragment.init(-1L);
            setTitle("New Lessons!");
        } else {
            fragment.init(audioCats.get(position - 2).getId());
            setTitle(audioCats.get(position - 2).getTitle());
        }

        // Uses the platform fragment manager, the same one onBackPressed queries for
        // frame_container.
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Keeps mTitle in sync so the drawer can restore it on close. The title is shown with its
     * first letter upper-cased and rendered as HTML; ab must already be set.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        ab.setTitle(Html.fromHtml(CommonHelper.firstUpperCase(title.toString())));
    }

    @Override
    public void onBackPressed() {
        Fragment f = getFragmentManager().findFragmentById(R.id.frame_container);
        if (f instanceof PlayAudioFragment) {
            displayView(curPos);
        } else {
            isClose = true;
            popup();
        }
    }

    public void popup() {
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Deletes .temp files found directly in the helper's file directory under /listen/. Any
        // failure, including a missing directory where listFiles gives null, is swallowed so that
        // Ion requests are still cancelled and the activity is still destroyed.
        try {
            File dir = new File(helper.getFileDir().toString() + "/listen/");
            for (File f : dir.listFiles()) {
                if (f.isFile())
                    if (f.getPath().endsWith(".temp")) {
                        f.delete();
                        Log.v("delete", "delete" + f.toString());
                    }
            }
        } catch (Exception e) {

        }
        Ion.getDefault(this).cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Stops a background thread that is still alive before finishing.
        if (thread != null && thread.isAlive()) {
            thread.stop();
        }
        super.finish();
    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The clicked position is saved so the next launch reopens this section.
            helper.setIntPref("cat_position", position);
            displayView(position);
        }
    }

    /**
     * Rebuilds the drawer entries in place. Favorites comes first with its liked-lesson count in
     * red, then New Lessons with a fixed count of 21, then one entry per category with its lesson
     * count and icon colour.
     */
    public void _iniNavData() {
        long countLesson = lessonDao
                .queryBuilder()
                .where(AudioLessonDao.Properties.Liked.eq(1))
                .count();

        navDrawerItems.clear();
        navDrawerItems.add(new NavDrawerItem(TrungstormsixHelper.firstUpperCase("Favorite Lessons"), R.drawable.bg_fav, true, Integer.toString((int) countLesson), Color.RED));
        navDrawerItems.add(new NavDrawerItem(TrungstormsixHelper.firstUpperCase("New Lessons"), R.drawable.new_lessons, true, Integer.toString(21), menuIconColor));
        int i = 2;
        // Clearing the session drops cached entities, so loadAll and getLessons read current rows
        // rather than earlier copies.
        daoSession.clear();
        audioCats = catDao.loadAll();
        for (AudioCat cat : audioCats) {
            // Category icons follow the two fixed entries and cycle every 16 categories; the 17th
            // category (i - 2 = 16) gets index 2 again.
            navDrawerItems.add(new NavDrawerItem(TrungstormsixHelper.firstUpperCase(cat.getTitle()), navIcons.get((i - 2) % 16 + 2), true, String.valueOf(cat.getLessons().size()), menuIconColor));
            i++;
        }
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen resets the closing flag that onBackPressed sets.
        isClose = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void _initCustomeDialog() {
        dicDialog = new DictionaryDialogGlobe(this);
    }

    /**
     * A new dictionary dialog is built on each call before the word is translated.
     */
    public void translate(String word) {
        this._initCustomeDialog();
        dicDialog.translate(word);
    }

}
