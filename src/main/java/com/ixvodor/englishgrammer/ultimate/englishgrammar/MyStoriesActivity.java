/*
 * Lists every story returned by LessonDataSource.getAllStories as a clickable row in a
 * LinearLayout, ordered by the myStoryOrder preference, and opens DetaiActivity with the chosen
 * story's id and title. onCreate reads that preference, starts an interstitial and an adaptive
 * banner ad, and sets up the toolbar. It then creates and opens the data source before building
 * the rows, and onDestroy closes it. With no stories, a single placeholder row is shown whose
 * click finishes the activity.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.Arrays;

public class MyStoriesActivity extends AppCompatActivity
{
    private Handler handler;
    TrungstormsixHelper helper;
    private ActionBar ab;
    private ArrayList<Story> lessons;
    LessonDataSource datasource;
    private Toolbar toolbar;
    private ModelAdapter adapter;
    private TextView textView;
    /**
     * Taken from the launching intent's id extra and shown in the fullscreen_content text view.
     */
    private String id = null;
    private int limit=0;
    private String order = null;
    /**
     * Replaced by the result of getAllStories in initeStoriesFromDB.
     */
    private ArrayList<Story> Stories = new ArrayList<>();
    LinearLayout adContainerView;
    AdView adViewone;
    SearchView searchView;
    MenuItem searchMenuItem;
    InterstitialAd mMobInterstitialAds;
    protected ProgressDialog dialog;
    MyApplication app;
    private void onConfigActionBar()
    {
        this.ab = getSupportActionBar();
    }
    /**
     * Creates the banner in code, adds it to the adsmultyViews container, then sizes and loads it;
     * the listener is attached after loading starts, and its failure handler does nothing.
     */
    public void BannerIDCardAds() {
        this.adContainerView = findViewById( R.id.adsmultyViews );
        // Create the banner and set the adUnitId (defined in values/strings.xml).
        this.adViewone = new AdView( getApplicationContext() );
        this.adViewone.setAdUnitId(getString(R.string.AdMob_Banner));
        this.adContainerView.addView( this.adViewone );
        BannerLoad();
        this.adViewone.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }
    /**
     * The ad size is set before loadAd, because an AdView must have a size before it can load.
     */
    private void BannerLoad() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = BannerGetSize();
        adViewone.setAdSize( adSize );
        adViewone.loadAd( adRequest );
    }
    /**
     * Converts the display width from pixels to dp for an adaptive banner: 1080 px at density 3.0,
     * for example, gives 360 dp. The int cast drops any fraction.
     */
    private AdSize BannerGetSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, adWidth );
    }
    /**
     * Same asynchronous load as on the topic screen: the field is filled only in onAdLoaded and
     * keeps its previous value on failure.
     */
    public void InterstitialLoad() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("1ABB333B1D367A754D4BB17B8CBC845F"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        // Load the InterstitialAd and set the adUnitId (defined in values/strings.xml).
        InterstitialAd.load(getApplicationContext(), getString(R.string.AdMob_Interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mMobInterstitialAds reference will be null until
                // an ad is loaded.
                mMobInterstitialAds = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });


    }
    /**
     * Shows the interstitial only if one has loaded.
     */
    private void ShowFunUAds() {
        if (mMobInterstitialAds != null) {
            mMobInterstitialAds.show(this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fullscreen flags are set on the window before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSystemService(ACTIVITY_SERVICE);
        helper = new TrungstormsixHelper( this );
        super.onCreate(savedInstanceState );
        app = (MyApplication) getApplication();
        // The order must be read before the rows are built, because initeStoriesFromDB passes it
        // to getAllStories.
        order = helper.getStringPref( "myStoryOrder" );
        setContentView(R.layout.list_stories);
        InterstitialLoad();
        BannerIDCardAds();
        this.toolbar = ((Toolbar) findViewById(R.id.tool_bar));
        // This toolbar title is replaced two lines later by the favorite_lesson string set through
        // the action bar.
        toolbar.setTitle("TEST");
        setSupportActionBar(this.toolbar);
        onConfigActionBar();
        this.ab.setTitle( R.string.favorite_lesson );
        this.textView = (TextView) findViewById( R.id.fullscreen_content );
        Intent intent = getIntent();
        // When the activity is launched from ListTypesActivity.favorite, which sends only a title,
        // id is null here.
        this.id = intent.getStringExtra( "id" );
        textView.setText( this.id );
        this.lessons = new ArrayList<Story>();
        // If creating, opening or reading the database throws, a toast shows the exception text
        // with "mystory" appended, and any rows not yet added are skipped.
        try {
            this.datasource = new LessonDataSource(this);
            this.datasource.createDatabase();
            this.datasource.open();
            this.initeStoriesFromDB();
        }
        catch (Exception e){
            helper.toast(e.toString()+"mystory");
        }
    }

    /**
     * Closes the data source opened in onCreate, after the superclass teardown.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.datasource.close();
    }
    /**
     * Rows are added at indices 0, 1, 2 and so on in the order getAllStories returns; three
     * stories, for example, fill positions 0 to 2. Returns false and shows only the placeholder
     * when the list is empty, true otherwise, and limit records the count.
     */
    private boolean initeStoriesFromDB()
    {
        int cnt = 0;
        this.Stories = this.datasource.getAllStories( this.order );
        limit = Stories.size();
        if (Stories.size() == 0)
        {
            // no stories: show a placeholder row
            addRowSelectMoreStories( "No Lesson here, please add.", cnt );
            return false;
        }
        for (Story story : Stories) {
            addRowType(story.getTitle(), cnt, Long.toString(story.getId()), story.getIntroImg(), story);
            cnt++;
        }
        return true;
    }
    /**
     * The placeholder row gets the launcher icon and no type_id; tapping it finishes this activity
     * and returns to the previous screen.
     */
    private void addRowSelectMoreStories(String title, int index)
    {
        LinearLayout layout = ( LinearLayout ) findViewById( R.id.list_stories);
        LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate( R.layout.row_story, layout, false);
        TextView textView1 =  rowView.findViewById( R.id.label );
        textView1.setText( title );
        ImageView icon_view = ( ImageView )rowView.findViewById( R.id.icon );
        icon_view.setImageResource( R.mipmap.ic_launcher );
        layout.addView( rowView, index );
        rowView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } );
    }
    /**
     * Opens the test settings screen (ConfigActivity), then shows the interstitial if one has
     * loaded.
     */
    public void takeTest(View view)
    {
        Intent intent = new Intent( this, ConfigActivity.class);
        startActivity( intent );
        ShowFunUAds();
    }
    /**
     * Inflates a row_story row holding the title and, in its type_id TextView, the id, then
     * inserts it at the given index in list_stories; no image is set on this row.
     */
    private void addRowType(String title, int index, String id, String img, Story story)
    {
        story.getVote();
        story.getIs_voted();
        LinearLayout layout = ( LinearLayout ) findViewById( R.id.list_stories);
        LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate( R.layout.row_story, layout, false);
        TextView textView1 =  rowView.findViewById( R.id.label );
        textView1.setText( title );
        TextView textView2 =  rowView.findViewById( R.id.type_id );
        textView2.setText( id );
        layout.addView( rowView, index );
        rowView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the id and title back from the tapped row's views, so
                // DetaiActivity receives the story id in string form, for example "42", together
                // with the displayed title.
                TextView textView =  v.findViewById( R.id.type_id );
                String id = textView.getText().toString();
                TextView textView1 =  v.findViewById( R.id.label );
                String typename = textView1.getText().toString();

                Intent intent = new Intent( v.getContext(), DetaiActivity.class);
                intent.putExtra( "id", id );
                intent.putExtra( "title", typename );

                startActivity( intent );
            }
        } );
    }
    public void onResume()
    {
        super.onResume();
    }
    /**
     * Inflates the main menu, drops its title item, and wires the search item so that submitted
     * queries go to SearchableActivity.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate( R.menu.main, menu );
        menu.removeItem( R.id.title );
        IconicsDrawable iconicsDrawable = new IconicsDrawable( this )
                .icon( Ionicons.Icon.ion_ios_search )
                .color( Color.WHITE )
                .sizeDp( 24 );
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        this.searchMenuItem = menu.findItem( R.id.search );
        this.searchMenuItem.setIcon(iconicsDrawable);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Configure the search info
        searchView.setMaxWidth( Integer.MAX_VALUE );
        searchView.setSearchableInfo(searchManager.getSearchableInfo( new ComponentName( getApplicationContext(), SearchableActivity.class) ) );
        searchView.setSubmitButtonEnabled(true);
        return true;
    }
    /**
     * On every item selection this stores this.order through the static setStringPref; in this
     * class, order is only ever set from the same preference in onCreate.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        TrungstormsixHelper.setStringPref( "myStoryOrder", this.order );
        return super.onOptionsItemSelected(item);
    }
    public void finish()
    {
        super.finish();
    }
}
