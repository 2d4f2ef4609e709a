/*
 * Shows the main grammar menu: one clickable row per grammar topic is built into a LinearLayout,
 * and each row hands its topic id and name to ListLessonsActivity. Buttons lead to tests,
 * listening, favorites and test settings. onCreate sets up the toolbar, starts loading an
 * interstitial ad, may request storage permissions, and opens the LessonDataSource. It then
 * publishes that source through the static MyApplication.model so other screens can share it, and
 * finish closes it and clears that field. The interstitial is shown only from configTest, and only
 * after its load callback has stored it.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.englishlisteningfull.ListeningActivity;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.Arrays;

public class ListTypesActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    TrungstormsixHelper helper;
    LessonDataSource datasource;
    MyApplication app;
    SearchView searchView;
    MenuItem searchMenuItem;
    boolean is_last = false;
    /**
     * Stays null until the load callback in InterstitialLoad stores an ad; ShowFunUAds checks it
     * before showing.
     */
    InterstitialAd mMobInterstitialAds;
    protected ProgressDialog dialog;
    /**
     * Set by the first back press and cleared two seconds later by a delayed task; a back press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Sets the request configuration globally through MobileAds before loading, so it applies to
     * this load and to later requests in the process. Loading is asynchronous: the method returns
     * at once, and mMobInterstitialAds is filled only in onAdLoaded; on failure the field keeps
     * its previous value.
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
                // All three full-screen callbacks are empty, so showing, dismissing or failing to
                // show the ad triggers nothing in this activity.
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
     * Shows the interstitial only if one has loaded, and otherwise does nothing, so callers need
     * no check of their own.
     */
    private void ShowFunUAds() {
        if (mMobInterstitialAds != null) {
            mMobInterstitialAds.show(this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fullscreen flags are applied to the window before super.onCreate and setContentView,
        // so the content goes into a window that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSystemService(ACTIVITY_SERVICE);
        // helper is created even before super.onCreate; later it supplies the row icons and the
        // saved test settings.
        helper = new TrungstormsixHelper( this );
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_list_types);
        // Ad loading starts before the toolbar and rows are built and finishes asynchronously.
        InterstitialLoad();
        this.toolbar = ((Toolbar) findViewById(R.id.tool_bar));
        toolbar.setTitle("ENGLISH GRAMMAR FULL");
        setSupportActionBar( this.toolbar);
        app = (MyApplication) ( getApplicationContext() );
        // Permissions are requested only when both the read and the write checks fail; 101 is the
        // request code Android passes back with the permission result.
        if ((ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) &&
                ActivityCompat.checkSelfPermission( getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101 );
        }

        // The database must be created and opened before the source is published in
        // MyApplication.model. If any step throws, the later steps in this block, including
        // building the topic rows, are skipped and the exception is dropped.
        try {
            datasource = new LessonDataSource( this );
            datasource.createDatabase();
            datasource.open();
            this.initeTypeFromDB();
            MyApplication.model = datasource;
        }
        catch (Exception e){
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        this.is_last = false;
    }
    /**
     * Starts TestActivity with the saved test settings; when no preference is stored, for example
     * on a fresh install, it sends number 10, category 0 and level 0.
     */
    public void takeTest(View view)
    {
        Intent intent = new Intent( this, TestActivity.class );
        int number = helper.getIntPref( "testnumber", 10 );
        int category = helper.getIntPref( "category", 0 );
        int level = helper.getIntPref( "level", 0 );
        intent.putExtra( "number", number);
        intent.putExtra( "category", category);
        intent.putExtra( "level", level);
        startActivity( intent );
    }
    public void englishlisten(View view) {
        Intent intent = new Intent( this, ListeningActivity.class );
        startActivity( intent );
    }
    /**
     * Sends only a title extra, so the id that MyStoriesActivity reads from its intent is null
     * when it is opened from here.
     */
    public void favorite(View view)
    {
        Intent intent = new Intent( view.getContext(), MyStoriesActivity.class);
        intent.putExtra( "title", "Favorite Lessons" );
        startActivity( intent );
    }
    /**
     * Opens ConfigActivity and then shows the interstitial, if one has loaded.
     */
    public void configTest(View view)
    {
        Intent intent = new Intent( this, ConfigActivity.class);
        startActivity( intent );
        ShowFunUAds();
    }
    /**
     * Builds a fixed topic list; each call gives the display name, the position in the container
     * and the topic id as a string. Positions run from 0 to 21 in call order, so each row is
     * appended at the end. Topic ids are not sequential: Pronouns, for example, sits at position 1
     * with id 199. The method reads nothing from the database and always returns false.
     */
    private boolean initeTypeFromDB()
    {
        String name = "Nouns";
        addRowType( name, 0, "1" );
        name = "Pronouns";
        addRowType( name, 1, "199" );
        name = "Present Tenses";
        addRowType( name, 2, "11" );
        name = "Future Tenses";
        addRowType( name, 3, "6" );
        name = "Determiners";
        addRowType( name, 4, "13" );
        name = "Adjectives";
        addRowType( name, 5, "2" );
        name = "Adjectives - Comparisons";
        addRowType( name, 6, "3" );
        name = "Past Tenses";
        addRowType( name, 7, "10" );
        name = "Adverbs";
        addRowType( name, 8, "12" );
        name = "Quantifiers";
        addRowType( name, 9, "14" );
        name = "Question Tags";
        addRowType( name, 10, "201" );
        name = "Gerund and Present Participle";
        addRowType( name, 11, "7" );
        name = "Infinitive";
        addRowType( name, 12, "8" );
        name = "Verbs and Verb Tenses";
        addRowType( name, 13, "4" );
        name = "Passive Voice";
        addRowType( name, 14, "9" );
        name = "Conditional (If)";
        addRowType( name, 15, "5" );
        name = "Relative Clauses";
        addRowType( name, 16, "17" );
        name = "Direct and Indirect Speech";
        addRowType( name, 17, "16" );
        name = "Distributives";
        addRowType( name, 18, "15" );
        name = "Punctuation";
        addRowType( name, 19, "18" );
        name = "Prepositions";
        addRowType( name, 20, "31" );
        name = "Verb - Vocabularies";
        addRowType( name, 21, "30" );
        return false;
    }
    /**
     * Inflates one row_type row, puts the name in its label and the topic id in its type_id
     * TextView, and inserts it at the given index in the txtrung container. The id must be a
     * decimal integer because it is parsed for the icon lookup; a non-numeric id throws
     * NumberFormatException.
     */
    private void addRowType(String name, int index, String id)
    {
        int icon;
        LinearLayout layout = ( LinearLayout ) findViewById( R.id.txtrung);
        LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate( R.layout.row_type, layout, false);

        TextView textView =  rowView.findViewById( R.id.label );
        textView.setText( name );
        TextView textView1 =  rowView.findViewById( R.id.type_id );
        textView1.setText( id );

        ImageView icon_view = ( ImageView )rowView.findViewById( R.id.icon );
        // A result of 0 is taken as "no icon" and leaves the layout's default image; id "199", for
        // example, looks up icon 199.
        icon = helper.getIconResource( Integer.parseInt( id ) ) ;
        if (icon!= 0)
            icon_view.setImageResource( icon );

        // The index must lie between 0 and the container's current child count, which holds
        // because rows are added in ascending order from 0.
        layout.addView( rowView, index );
        rowView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the id and title back from the tapped row's own views, so
                // tapping the Pronouns row sends id "199", title "Pronouns" and position 0.
                TextView textView =  v.findViewById( R.id.type_id );
                String id = textView.getText().toString();
                TextView textView1 =  v.findViewById( R.id.label );
                String typename = textView1.getText().toString();

                Intent intent = new Intent( v.getContext(), ListLessonsActivity.class);
                intent.putExtra( "id", id );
                intent.putExtra( "title", typename );
                intent.putExtra( "position", 0 );

                startActivity( intent );
            }
        } );
    }
    /**
     * Tints an Ionicons search glyph white at 24 dp for the search item and ties the SearchView to
     * SearchableActivity's searchable configuration, so a submitted query is delivered to that
     * activity. Returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate( R.menu.list_types, menu );
        IconicsDrawable iconicsDrawable = new IconicsDrawable( this ).
                icon( Ionicons.Icon.ion_ios_search ).
                color( Color.WHITE ).
                sizeDp( 24 );
        SearchManager searchManager = (SearchManager) getSystemService( SEARCH_SERVICE );
        this.searchMenuItem = menu.findItem( R.id.search );
        this.searchMenuItem.setIcon(iconicsDrawable);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Configure the search info
        searchView.setMaxWidth( Integer.MAX_VALUE );
        searchView.setSearchableInfo(searchManager.getSearchableInfo( new ComponentName( getApplicationContext(), SearchableActivity.class) ) );
        searchView.setSubmitButtonEnabled(true);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Share opens a chooser for a plain-text message whose body is the store link built from
        // this app's package name; every item, share included, then falls through to the
        // superclass.
        if ( id == R.id.share ) {
            Intent sharingIntent = new Intent( Intent.ACTION_SEND );
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra( Intent.EXTRA_SUBJECT, "Subject Here" );
            sharingIntent.putExtra( Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName() );
            startActivity(Intent.createChooser(sharingIntent, "Share this app"));
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // A second press within the two-second window moves the task to the back and kills the
        // process, so the lines after it never run.
        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "double tap to exit!", Toast.LENGTH_SHORT).show();

        // After 2000 ms the flag resets on the main thread, and a later press counts as a first
        // press again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
    }

    /**
     * Closes the data source once the activity is marked finishing and clears the shared
     * MyApplication.model, so no other screen may use that model afterwards.
     */
    public void finish()
    {
        super.finish();
        datasource.close();
        MyApplication.model = null;
    }
}
