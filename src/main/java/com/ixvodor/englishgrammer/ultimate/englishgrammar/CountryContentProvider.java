/*
 * Answers word searches through a ContentProvider by routing each URI to a LessonDataSource call.
 * onCreate reuses the application-wide data source when MyApplication.model is set; otherwise it
 * builds, copies and opens its own. Only reads are served: getType, insert, delete and update each
 * throw UnsupportedOperationException.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;

public class CountryContentProvider extends ContentProvider {
    final public static String AUTHORITY = "com.ixvodor.englishgrammer.ultimate.englishgrammar.ultimate.englishgrammar.CountryContentProvider";
    public final static Uri CONTENT_URI =
            Uri.parse("content://com.ixvodor.englishgrammer.ultimate.englishgrammar.ultimate.englishgrammar.CountryContentProvider/countries");

    private static final int SUGGESTIONS_COUNTRY = 1;
    private static final int SEARCH_COUNTRY = 2;
    private static final int GET_COUNTRY = 3;
    /**
     * The matcher is built as the field is initialised, so URI matching is ready before onCreate
     * runs.
     */
    UriMatcher mUriMatcher = buildUriMatcher();
    LessonDataSource model = null;

    private UriMatcher buildUriMatcher() {
        Log.v("search", "Created");
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // There are three routes: the search-suggestion path, the plain "countries" list and
        // "countries/#", where # matches only a numeric last segment.
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY,
                SUGGESTIONS_COUNTRY);
        matcher.addURI(AUTHORITY, "countries", SEARCH_COUNTRY);
        matcher.addURI(AUTHORITY, "countries/#", GET_COUNTRY);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        Log.v("search", "Created");
        if (MyApplication.model != null) {
            model = MyApplication.model;

            return true;
        }
        // The new source is assigned to model before createDatabase and open so that the catch can
        // reset it. True is returned only if both calls finish without throwing.
        LessonDataSource database = null;
        try {
            database = new LessonDataSource(getContext());
            model = database;
            database.createDatabase();
            database.open();

            return true;

        } catch (Error | Exception e) {
            // A source that never opened is dropped, so queries fall back to the shared one.
            model = null;
        }

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        if (model == null && MyApplication.model != null) {
            model = MyApplication.model;
        }
        // Only the first selection argument is logged; a null or empty array logs "null".
        String firstArg = (selectionArgs != null && selectionArgs.length > 0) ? selectionArgs[0] : null;
        Log.v("search", firstArg + "uri " + uri.toString());
        // Suggestion and list queries pass the whole selectionArgs array, while single lookups
        // pass the URI's last segment, so "countries/42" looks up "42". A URI that matches no
        // route returns null.
        switch (mUriMatcher.match(uri)) {
            case SUGGESTIONS_COUNTRY:

                return model.getCWordsSuggest(selectionArgs);
            case SEARCH_COUNTRY:
                return model.getWords(selectionArgs);
            case GET_COUNTRY:
                return model.getCWord(uri.getLastPathSegment());
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

}
