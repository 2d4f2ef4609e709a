/*
 * Covers a category's list of tests and one page of a category test. It reuses BackendJobsTest's
 * setUp and helpers, so the stub server, network state and Documents folder are prepared the same
 * way. ListTestActivity is built with a category id. Its rows group that category's tests fifteen
 * to a page, show a percentage stored under "cat_test_<category>_<page>", and open
 * TestByCatActivity with the category id and the page index. A category with no tests falls back
 * to a 15-question TestActivity, and offline the list gives way to a no-internet view.
 */
package com.ixvodor.englishgrammer.ultimate;

import static com.ixvodor.englishgrammer.ultimate.BackendJobsTest.answer;
import static com.ixvodor.englishgrammer.ultimate.BackendJobsTest.text;
import static com.ixvodor.englishgrammer.ultimate.BackendJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ListTestActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ResultActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.TestActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.TestByCatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests of a category and one test page of it, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class BackendJobsCatTest {

    @Before
    public void setUp() {
        // Runs the shared setup: the server on port 18089, the cleared static model and the
        // Documents folder.
        new BackendJobsTest().setUp();
    }

    static ListTestActivity list(String cat) {
        // The title extra feeds the row titles, as in "Nouns - Test 1".
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ListTestActivity.class).putExtra("id", cat).putExtra("title", "Nouns");
        return Robolectric.buildActivity(ListTestActivity.class, it).setup().get();
    }

    @Test
    public void categoryListsOnePageRowPer15TestsWithTheStoredScore() throws Exception {
        // A preset score for category 1, page 0, so the first row shows 80%.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0)
                .edit().putInt("cat_test_1_0", 80).commit();
        ListTestActivity a = list("1");
        ListView lv = a.findViewById(R.id.listTests);
        // Seventeen tests at fifteen per page give two pages: fifteen tests, then two.
        waitFor(() -> lv.getAdapter().getCount() == 2); // 17 tests
        assertEquals(View.VISIBLE, lv.getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Nouns - Test 1", text(row, R.id.testTitle));
        assertEquals("80%", text(row, R.id.testResult));
        row = lv.getAdapter().getView(1, null, lv);
        // Page 1 has no stored score, so its result view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.testResult).getVisibility());

        // Clicking page 1 must pass the category id as a string and the page index as an int.
        lv.performItemClick(row, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestByCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cat_id"));
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void categoryWithoutTestsStartsARandomTest() throws Exception {
        ListTestActivity a = list("7");
        // Category 7 has no tests; the activity starts a random test and finishes itself.
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(15, next.getIntExtra("number", 0));
    }

    @Test
    public void categoryOfflineShowsNoInternet() {
        // With no active network the no-internet view shows right after setup, with no waiting.
        BackendJobsTest.offline();
        ListTestActivity a = list("1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.listTests).getVisibility());
    }

    @Test
    public void categoryTestLoadsItsPageScoresItAndStoresThePercent() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TestByCatActivity.class).putExtra("cat_id", "1").putExtra("position", 1);
        TestByCatActivity a = Robolectric.buildActivity(TestByCatActivity.class, it).setup().get();
        LinearLayout questions = a.findViewById(R.id.txtrung);
        // Page 1 holds the tests at indexes 15 and 16 of the category.
        waitFor(() -> questions.getChildCount() == 2); // tests 16 and 17 of the category's 17
        assertEquals("16", text(questions.getChildAt(0), R.id.q_id));
        // Answering the second question wrong gives 1 of 2, so 50 is stored under cat_test_1_1
        // before the result opens.
        answer(questions, 1);
        a.findViewById(R.id.check).performClick();
        assertEquals(50, a.getSharedPreferences(a.getPackageName(), 0).getInt("cat_test_1_1", 0));
        assertEquals(ResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
