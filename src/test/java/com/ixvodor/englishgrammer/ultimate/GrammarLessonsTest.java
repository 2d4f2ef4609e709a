/*
 * Robolectric tests that drive the app by clicks, starting from the launcher activity. Before each
 * test the network is turned off and the static model is cleared. The `tap` and `follow` helpers
 * then turn the intent each click leaves behind into the next activity, built and set up. Votes
 * are read and written straight through `MyApplication.model`. Search goes through
 * `SearchableActivity` with `ACTION_SEARCH` and waits for its list adapter, while suggestions are
 * queried from the content provider directly.
 */
package com.ixvodor.englishgrammer.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.CountryContentProvider;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.SearchableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lessons, lesson reading, favorites and search on the bundled engrm.sqlite, offline (the lesson download is the backend's). */
@RunWith(AppTestRunner.class)
public class GrammarLessonsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void startOffline() throws Exception {
        // A null active network makes connectivity checks report no connection. It is set before
        // the launcher starts, so the checks made by every activity started below already see it.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyApplication.model = null; // a static left by the previous test's home screen
        home = HomeScreenTest.startLauncher();
    }

    @Test
    public void lessonsOfACategoryShowInIdOrder() throws Exception {
        Activity lessons = tap(home, "Present Tenses");
        assertEquals(Arrays.asList("Simple Present", "Present Continuous", "Present Perfect"),
                labels(lessons.findViewById(R.id.list_stories)));
    }

    @Test
    public void lessonShowsItsHtmlAndTheHeartTogglesIsVoted() throws Exception {
        // Two taps: the category row opens its lesson list, and the lesson row opens the detail
        // screen.
        Activity detail = tap(tap(home, "Nouns"), "Plural Nouns");
        // The lesson reaches the WebView through `loadDataWithBaseURL`, and the shadow keeps the
        // data of the last such call, which is the lesson's HTML.
        String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>Forming plural nouns</h3>"));
        FloatingActionButton heart = detail.findViewById(R.id.vote);
        heart.performClick();
        // Plural Nouns has id 3 in the bundled data. Its vote is read back from the model: the
        // first click sets `is_voted` to 1 and the second sets it back to 0.
        assertEquals(1, MyApplication.model.getStoryById(3L).getIs_voted());
        // While voted, the heart's drawable must be created from `R.drawable.like`.
        assertEquals(R.drawable.like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(0, MyApplication.model.getStoryById(3L).getIs_voted());

        // a link whose last segment is no lesson id opens lesson 1, as one with none does
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(CountryContentProvider.CONTENT_URI, "plural-nouns"))
                .setClass(ctx, SearchableActivity.class);
        // `SearchableActivity` receives the `ACTION_VIEW` link and starts the detail screen
        // itself; `follow` builds that next activity.
        detail = follow(Robolectric.buildActivity(SearchableActivity.class, link).setup().get());
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.content))
                .getLastLoadDataWithBaseURL().data.contains("<h3>What is a noun?</h3>"));
    }

    @Test
    public void favoritesListOnlyLikedLessonsAndCloseWhenThereAreNone() throws Exception {
        Activity favorites = tap(home, "Favorites");
        // Only lessons whose vote is set are listed. In the bundled data that is Simple Present
        // alone.
        assertEquals(Arrays.asList("Simple Present"), labels(favorites.findViewById(R.id.list_stories)));
        // The row passes the lesson id as a String extra named "id", which is 10 for Simple
        // Present.
        assertEquals("10", tap(favorites, "Simple Present").getIntent().getStringExtra("id"));

        // Unlikes lesson 10 directly in the model, then reopens Favorites from home so the list is
        // read again, now empty.
        MyApplication.model.updateStoryVote(10, 15, 0);
        favorites = tap(home, "Favorites");
        // With no favorites, the list holds a single placeholder row, and clicking it finishes the
        // activity.
        View placeholder = ((ViewGroup) favorites.findViewById(R.id.list_stories)).getChildAt(0);
        assertEquals("No Lesson here, please add.", text(placeholder));
        placeholder.performClick();
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void searchListsMatchingTitlesSortedAndOpensOne() throws Exception {
        Activity found = search("present");
        ListView list = found.findViewById(R.id.lv_words);
        List<String> titles = new ArrayList<>();
        // Items are read through their string form and compared as titles.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(list.getAdapter().getItem(i).toString());
        // Results come sorted by title, not by id: Present Continuous, Present Perfect, then
        // Simple Present.
        assertEquals(Arrays.asList("Present Continuous", "Present Perfect", "Simple Present"), titles);
        // Position 1 is Present Perfect. `performItemClick` with a null view still fires the item
        // click listener, which starts the detail screen.
        list.performItemClick(null, 1, 0);
        Activity detail = follow(found);
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.content))
                .getLastLoadDataWithBaseURL().data.contains("The present perfect"));

        Activity none = search("xyzzy");
        // With no match the list stays empty, and the searching view shows this message instead.
        assertEquals("Can not found the vocabulary you requested. :(", text(none.findViewById(R.id.searching)));
    }

    @Test
    public void suggestionsGiveExactThenPrefixThenContainedTitles() {
        // The URI is the provider's authority plus SearchManager's suggest path. The typed word
        // goes in the selection arguments.
        Cursor c = ctx.getContentResolver().query(Uri.parse("content://" + CountryContentProvider.AUTHORITY
                + "/" + SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?", new String[]{"Nouns"}, null);
        List<String> titles = new ArrayList<>();
        while (c.moveToNext()) titles.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The match ignores case, which is why Pronouns is a match for "Nouns". Order: the exact
        // title first, then the title starting with the word, then those only containing it,
        // alphabetically.
        assertEquals(Arrays.asList("Nouns", "Nouns: Countable and Uncountable", "Personal Pronouns",
                "Plural Nouns", "Possessive Nouns", "Pronouns", "Reflexive Pronouns"), titles);
    }

    private Activity search(String query) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(ctx, SearchableActivity.class)
                .putExtra(SearchManager.QUERY, query);
        Activity activity = Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_words);
        // Results arrive asynchronously, so the loop idles the main looper every 50 ms until the
        // adapter is set. After 100 tries (about 5 s) it returns the activity anyway.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Taps the view showing the text and starts the activity it asks for. */
    private static Activity tap(Activity activity, String label) throws Exception {
        View view = find(activity.getWindow().getDecorView(), label);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        return follow(activity);
    }

    private static Activity follow(Activity activity) throws Exception {
        // Takes the next intent the activity started from the shadow's queue, so each started
        // intent is followed once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target class is loaded by the name in the intent's component, then created, started
        // and resumed with that same intent.
        Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, next).setup().get();
    }

    private static View find(View view, String label) {
        // Depth-first search comparing exact text; the first match in child order wins.
        if (view instanceof TextView && label.equals(text(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> labels(ViewGroup rows) {
        List<String> labels = new ArrayList<>();
        // Each row's text comes from its `R.id.label` view, in child order.
        for (int i = 0; i < rows.getChildCount(); i++) labels.add(text(rows.getChildAt(i).findViewById(R.id.label)));
        return labels;
    }

    private static String text(View view) {
        // Accepts either the label TextView itself or a row that contains one.
        return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.label))).getText().toString();
    }
}
