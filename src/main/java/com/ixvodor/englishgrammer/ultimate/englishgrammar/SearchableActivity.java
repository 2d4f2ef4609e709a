/*
 * Lists lesson search results. An ACTION_SEARCH intent's query goes through a CursorLoader on
 * CountryContentProvider; each returned row becomes a Story through the data source, and the list
 * is sorted by title ignoring case. An ACTION_VIEW intent is forwarded straight to DetaiActivity
 * and this screen closes. Tapping a row opens DetaiActivity with that story's id and title. The
 * loader callback, onResume and the click handler all share vocs, whose positions match the list
 * rows.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.adapter.CustomListAdapter;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchableActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    ListView mLVLessons;

    SearchView searchView;
    MenuItem searchMenuItem;
    TextView tvSearching;
    LessonDataSource model=null;
    private ActionBar ab;
    private String query;
    private Toolbar toolbar;
    ArrayList<Story> vocs;
    CustomListAdapter mCursorAdapter;
    Cursor cursor;
    /**
     * Must run after setSupportActionBar, or ab is null and the later setDisplayHomeAsUpEnabled
     * calls fail.
     */
    private void onConfigActionBar() {
        this.ab = getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_searchable);
        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);
        onConfigActionBar();
        model = new LessonDataSource(this);
        model.createDatabase();
        model.open();
        this.ab.setDisplayHomeAsUpEnabled(true);

        mLVLessons = (ListView) findViewById(R.id.lv_words);
        tvSearching= (TextView) findViewById(R.id.searching);

        mLVLessons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),
                        DetaiActivity.class);

                // The detail screen gets the provider URI with the story id appended, plus the id
                // and title as extras. The position indexes vocs, which must be the list the
                // current adapter shows.
                intent.setData(Uri.withAppendedPath(CountryContentProvider.CONTENT_URI, String.valueOf(vocs.get(position).getId())));
                intent.putExtra("id", vocs.get(position).getId());
                intent.putExtra("title", vocs.get(position).getTitle());
                startActivity(intent);
            }
        });




        Intent intent = getIntent();

        // A view intent needs no list: its data URI is passed on to the detail screen and this
        // activity finishes.
        if (intent.getAction().equals(Intent.ACTION_VIEW)) {
            Intent detailIntent = new Intent(this, DetaiActivity.class);
            detailIntent.setData(intent.getData());
            startActivity(detailIntent);
            finish();
        } else if (intent.getAction().equals(Intent.ACTION_SEARCH)) {
            query = intent.getStringExtra(SearchManager.QUERY);
            doSearch(query);
        }
        this.ab.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Passes the query to the loader in a bundle. With id 1, initLoader creates the loader on the
     * first call and reuses an existing loader with that id afterward; onCreateLoader then reads
     * the query back from the bundle.
     */
    private void doSearch(String query){
        // start the search loader; this activity implements the loader callbacks
        Bundle mBundle = new Bundle();
        mBundle.putString("query", query);
        Log.v("search", "query "+ query);
        getSupportLoaderManager().initLoader(1, mBundle, SearchableActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        Drawable mDrawable = new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_search)
                .color(Color.WHITE)
                .sizeDp(24);
        // The search view's searchable info points at this activity, so a submitted query
        // relaunches it with ACTION_SEARCH. A maximum width of Integer.MAX_VALUE lets the view
        // stretch across the toolbar.
        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);
        this.searchMenuItem = menu.findItem(R.id.search).setIcon(mDrawable);
        this.searchView = (SearchView)this.searchMenuItem.getActionView();
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(getApplicationContext(), SearchableActivity.class)));
        this.searchView.setSubmitButtonEnabled(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Returns true so the search item counts as handled and is not passed to the superclass.
        if (id == R.id.search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a plain-text send intent carrying a subject and a store link for this package, and
     * shows a chooser.
     */
    private void share(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBodyText = "This is a  wonderful app for learning English Grammar. " +
                "Check out this app on playstore:  https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "English Grammar In Use And Test");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sendIntent, "Share this app"));
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        //CountryContentProvider.CONTENT_URI locates the data;
        //onCreateLoader will be called after initLoader
        Uri baseUri;

        baseUri =  CountryContentProvider.CONTENT_URI;

        // No projection, selection or sort order is given; the query travels only as the single
        // selection argument, and CountryContentProvider decides how to apply it.
        return new CursorLoader(this.getBaseContext(),
                baseUri ,
                null,
                null,
                new String[] {
                        args.getString("query")},
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // For an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing. The cursor stays open because the loader manages it.
        this.cursor = cursor;
        this.cursor.moveToFirst();
       vocs = new ArrayList<Story>();

        while (!this.cursor.isAfterLast()) {
            Story voc = model.cursorToStory( this.cursor);
            vocs.add(voc);
            this.cursor.moveToNext();
        }
        // Comparison ignores case, so "apple" sorts before "Banana".
        Collections.sort(vocs, new Comparator<Story> () {
            @Override
            public int compare(Story lhs, Story rhs) {
                return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
            }
        });
        mCursorAdapter = new CustomListAdapter(this, vocs);
        Log.v("resume", "do search" + query);
        mLVLessons.setAdapter(mCursorAdapter);
        // An empty result shows the not-found message; any result hides that label.
        if(vocs.size() == 0){
            this.tvSearching.setVisibility(View.VISIBLE);
            this.tvSearching.setText( "Can not found the vocabulary you requested. :(");
            return;
        }
        this.tvSearching.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The title is set from the query whenever one exists. The rebuild runs only after the loader
     * has delivered once, which the non-null adapter shows, so the first resume after onCreate
     * skips it. Later resumes, such as returning from the detail screen, query the data source
     * directly with the same query, close that cursor and replace vocs and the adapter together.
     */
    @Override
    protected void onResume() {

        if(query != null){
            ab.setTitle("Search: " + query);
        }

        super.onResume();
        if(mCursorAdapter != null){
            Cursor cursor1 = model.getWords(new String[]{ query});

            cursor1.moveToFirst();
            vocs = new ArrayList<Story>();

            while (!cursor1.isAfterLast()) {

                Story voc = model.cursorToStory( cursor1);
                vocs.add(voc);
                cursor1.moveToNext();
            }
            cursor1.close();
            mCursorAdapter = new CustomListAdapter(this, vocs);

            mLVLessons.setAdapter(mCursorAdapter);
            if(vocs.size() == 0){
                this.tvSearching.setVisibility(View.VISIBLE);
                this.tvSearching.setText( "Can not found the vocabulary you requested. :(");
                return;
            }
            this.tvSearching.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the data source opened in onCreate; onResume relies on it staying open until
        // then.
        model.close();
    }
}
