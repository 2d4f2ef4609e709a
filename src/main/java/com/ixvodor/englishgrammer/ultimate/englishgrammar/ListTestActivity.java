/*
 * Lists the tests of one grammar category by asking the server how many tests it has and showing
 * them as pages of 15 in a ListView. onCreate sets up the toolbar, banner and shared lesson
 * database, reads the category id and title (falling back to "1" and "Nouns"), attaches a
 * TestListViewAdapter and calls _getTests. _getTests fetches the count under a non-cancellable
 * progress dialog and hands the page count to the adapter. A count of zero instead goes to
 * RandomTest, which starts TestActivity with saved settings and closes this screen. Tapping a row
 * opens TestByCatActivity with the category id and tapped position.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ads;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.adapter.TestListViewAdapter;
import com.ixvodor.englishgrammer.ultimate.adapter.TypeData;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class ListTestActivity extends AppCompatActivity {

    AdView adViewone;
    LinearLayout adContainerView;
    String id;
    DownloadWebpageTask internet_helper;
    TrungstormsixHelper helper;
    MyApplication app;
    protected ProgressDialog dialog;
    LessonDataSource datasource;
    MenuItem searchMenuItem;
    SearchView searchView;
    private Toolbar toolbar;
    private ActionBar ab;
    private ArrayList<Story> Stories = new ArrayList<Story>();
    ListView lv;

    /**
     * Created in onCreate before the count is known, then given the page count by the server
     * callback.
     */
    public TestListViewAdapter adapter = null;
    /**
     * Page count from the last successful request; stays 0 until then, and onResume only refreshes
     * the list when it is positive.
     */
    int page = 0;

    private void onConfigActionBar() {
        ab = getSupportActionBar();
    }

        /**
         * Adds the adaptive banner to the ad container
         */
        public void BannerIDCardAds() {
            // Called from onCreate after setContentView, which provides the ad container.
            adContainerView = findViewById(R.id.adsmultyViews);
            adViewone = new AdView(getApplicationContext());
            adViewone.setAdUnitId(ListTestActivity.this.getString(R.string.AdMob_Banner));
            // Place the AdView in the on-screen layout
            adContainerView.addView(adViewone);
            BannerLoad();
            adViewone.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                }
            });
        }

        /**
         * Banner
         */
        private void BannerLoad() {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequestCard = builder.build();
            AdSize adSize = BannerGetSize();
            adViewone.setAdSize(adSize);
            adViewone.loadAd(adRequestCard);
        }

        /**
         * Screensize
         */
        private AdSize BannerGetSize() {
            // Determine the screen width (less decorations) to use for the ad width.
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in pixels divided by density: 720 px at density 2.0 gives 360
            // density-independent units.
            int adWidth = (int) (widthPixels / density);

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this, adWidth);
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        helper = new TrungstormsixHelper(this);
        super.onCreate(savedInstanceState);

        internet_helper = new DownloadWebpageTask();

        setContentView(R.layout.content_test);
        BannerIDCardAds();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(toolbar);

        onConfigActionBar();

        app = (MyApplication) this.getApplication();

        try {

            // Reuses the application-wide database when present, otherwise creates and opens a new
            // one; the assignment after the branch stores whichever was chosen, and exceptions
            // here are caught with no action.
            if (MyApplication.model == null) {
                datasource = new LessonDataSource(this);
                datasource.createDatabase();
                datasource.open();

            } else {
                datasource = MyApplication.model;
            }

            MyApplication.model = datasource;
        } catch (Exception e) {
        }

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // A missing or empty id falls back to category "1", so the request below has a category to
        // ask for.
        if(id==null || id.equals("")){
            id="1";
        }
        String title = intent.getStringExtra("title");



        if(title==null || title.equals("") ){
            title="Nouns";
        }

        // ab was read after setSupportActionBar, so the title lands on this screen's toolbar.
        ab.setTitle("Test - " + title);


        lv = (ListView) findViewById(R.id.listTests);
        TypeData data = new TypeData(id, title);

        // page is still 0 here; the real value arrives through setCount in _getTests' callback.
        adapter = new TestListViewAdapter(this, page);
        adapter.setCat(data);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                Intent intent;
                intent = new Intent(ListTestActivity.this, TestByCatActivity.class);
                // The qualified field is needed because the callback's parameter named id is the
                // row id and shadows the category id.
                intent.putExtra("cat_id", ListTestActivity.this.id);
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });

        _getTests();

    }


    /**
     * Takes a View so it can act as a click handler; it reruns the same count request.
     */
    public void loadTests(View view) {
        _getTests();
    }


    private void _getTests() {
        // The list stays hidden until an answer arrives, so nothing stale shows during the
        // request.
        lv.setVisibility(View.GONE);

        dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle("Connecting to server. . .");
        dialog.setMessage("Please wait for a moment!");
        dialog.setCanceledOnTouchOutside(false);
        // Not cancellable, so the user cannot leave it half-way. Every branch below dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        // Hides the notice left by an earlier failed attempt before retrying.
        findViewById(R.id.noInternet).setVisibility(View.GONE);

        if (helper.isInternetConnected()) {

            LoadBuilder<Builders.Any.B> ion = Ion.with(this);
            // The category id is appended to the endpoint prefix held in ads.
            Builders.Any.B b = ion.load(ads.ListTestActivitygetTests + id);


            b.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    // the server answers with the number of tests in the category
                    if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_OK) {
                        // The list becomes visible before parsing, so it also shows when the body
                        // cannot be parsed.
                        lv.setVisibility(View.VISIBLE);
                        try {
                            // The body must be a plain integer; anything else throws and ends in
                            // the busy-server toast.
                            int testCount = Integer.valueOf(result.getResult());
                            Log.v("title__", testCount+"");
                            // The dialog is dismissed first, since RandomTest finishes this
                            // activity.
                            if(testCount==0){
                                dialog.dismiss();
                                RandomTest();
                                return;
                            }
                            // 15 tests per page
                            page = (int) Math.ceil(testCount / 15.0);


                            // Pages are rounded up: 31 tests give 31 / 15.0 = 2.07, which ceil
                            // makes 3; exactly 30 tests give 2.
                            adapter.setCount(page);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } catch (Exception e1) {
                            dialog.dismiss();
                            helper.toast("Server is too busy at this time, please try again later!");
                        }

                    } else {
                        // A failed request or non-200 answer is treated like being offline and
                        // shows the no-internet notice.
                        dialog.dismiss();
                        findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            // Offline: no request is sent, the dialog closes at once and the notice appears;
            // loadTests can retry.
            dialog.dismiss();
            findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        if(page>0){
            // Redraws the rows when coming back from a test, once a page count is known.
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Create the bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        IconicsDrawable searchIcon = new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_search).color(Color.WHITE).sizeDp(24);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setIcon(searchIcon);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Submitted queries are directed to SearchableActivity.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(new ComponentName(getApplicationContext(),
                        SearchableActivity.class)));
        searchView.setSubmitButtonEnabled(true);
        return true;
    }

    // Actions on bar click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private void share() {

        // Builds a plain-text ACTION_SEND with a subject and a message ending in this app's
        // package name, shown through the system chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String shareBody = "This is a  wonderful app for learning English Grammar. Check out this app on google playstore: " + " https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareSub = "English Grammar In Use And Test";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sendIntent, "Share this app"));

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void finish() {
        super.finish();
    }


    public void  RandomTest() {
        Intent intent = new Intent(this, TestActivity.class);
        // Saved settings, defaulting to 15 questions, category 0 and level 0, are passed on as the
        // test's number, category and level.
        int testnumber = helper.getIntPref("testnumber", 15);
        int category = helper.getIntPref("category", 0);
        int level = helper.getIntPref("level", 0);
        Log.v("title__", testnumber+" "+category +" "+level);

        intent.putExtra("number", testnumber);
        intent.putExtra("category", category);
        intent.putExtra("level", level);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the test does not return
        // to an empty category list.
        this.finish();
    }



}
