/*
 * Exercises lesson lists, test configuration, a random test with its result and its report, and
 * the result screen, against a local stub server started on port 18089 before each test. setUp
 * also clears the static MyApplication.model and creates the public Documents folder. The helpers
 * poll the main looper until asynchronous work is done, cut the network through the connectivity
 * shadow, and load the question bank from the server's questions.txt resource. They click the
 * right answer, or a chosen wrong one, by matching each shown question id against that bank.
 * BackendJobsCatTest reuses setUp and these static helpers.
 */
package com.ixvodor.englishgrammer.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ConfigActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ListLessonsActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ResultActivity;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.TestActivity;
import com.ixvodor.englishgrammer.ultimate.helper.AppConfig;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.model.Tested;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Lesson download, test configuration, random test and result, through the app against the stand-in server. */
@RunWith(AppTestRunner.class)
public class BackendJobsTest {

    @Before
    public void setUp() {
        StubServer.start(18089);
        MyApplication.model = null; // a static left by an earlier test's application
        // the test files land in the public Documents folder, which a phone has
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idling plus a 20 ms sleep, about six seconds in all; the final
        // assert makes a condition that never holds fail instead of hang.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network from the shadowed ConnectivityManager for the rest of the
        // test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** What the stand-in server answers a GET of url with. */
    static String get(String url) {
        // Reads the whole response body as UTF-8; an I/O error is rethrown unchecked so the helper
        // can be called inside the waitFor lambda.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String toastText() {
        // Reads the text from the R.id.text view inside the latest toast's view.
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    /** The server's question bank: id -> fields. */
    static Map<String, String[]> bank() throws Exception {
        Map<String, String[]> bank = new HashMap<String, String[]>();
        // Lines starting with "#" are skipped; fields are separated by "|" and the first field is
        // the question id.
        BufferedReader in = new BufferedReader(new InputStreamReader(StubServer.class.getResourceAsStream("data/questions.txt"), "UTF-8"));
        for (String line; (line = in.readLine()) != null; )
            if (!line.startsWith("#")) bank.put(line.split("\\|")[0], line.split("\\|", -1));
        return bank;
    }

    /** Clicks the right answer of every question shown, but a wrong one for those in wrong. */
    static void answer(LinearLayout questions, int... wrong) throws Exception {
        Map<String, String[]> bank = bank();
        for (int i = 0; i < questions.getChildCount(); i++) {
            String[] q = bank.get(text(questions.getChildAt(i), R.id.q_id));
            // Field 4 lists the answers separated by ";" and field 5 is the index of the right
            // one; with "a;b;c" and index 1, the right answer is "b".
            String right = q[4].split(";")[Integer.parseInt(q[5])];
            boolean miss = false;
            // miss becomes true when index i appears in wrong.
            for (int w : wrong) miss |= w == i;
            LinearLayout answers = questions.getChildAt(i).findViewById(R.id.answers);
            for (int j = 0; j < answers.getChildCount(); j++)
                if (text(answers.getChildAt(j), R.id.answer).equals(right) != miss) {
                    answers.getChildAt(j).performClick();
                    break;
                }
        }
    }

    @Test
    public void lessonsDownloadAddsTheServersNewLessonsToListAndDatabase() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ListLessonsActivity.class).putExtra("id", "1").putExtra("title", "Nouns");
        ListLessonsActivity a = Robolectric.buildActivity(ListLessonsActivity.class, it).setup().get();
        LinearLayout rows = a.findViewById(R.id.list_stories);
        // Six rows once the download is merged, and the server's new lessons fill the last two.
        waitFor(() -> rows.getChildCount() == 6);
        assertEquals("Collective Nouns", text(rows.getChildAt(4), R.id.label));
        assertEquals("1002", text(rows.getChildAt(5), R.id.type_id));
        // The new lesson is in the database too, its image path prefixed with the server's image
        // folder.
        Story s = MyApplication.model.getStoryById(1002L);
        assertEquals("Compound Nouns", s.getTitle());
        assertEquals(AppConfig.SERVER_IMAGE_FOLDER + "compound_nouns.png", s.getIntroImg());
    }

    @Test
    public void emptyCategoryToastsAndDownloadsItsLessons() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ListLessonsActivity.class).putExtra("id", "31").putExtra("title", "Prepositions");
        ListLessonsActivity a = Robolectric.buildActivity(ListLessonsActivity.class, it).setup().get();
        // The toast is already shown at the end of setup, before any download result arrives.
        assertEquals("No Lessions found", ShadowToast.getTextOfLatestToast());
        LinearLayout rows = a.findViewById(R.id.list_stories);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Prepositions of Time", text(rows.getChildAt(0), R.id.label));
    }

    @Test
    public void configureSavesTheChoicesAndStartsTheTest() {
        ConfigActivity a = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.level)).setSelection(2);
        ((Spinner) a.findViewById(R.id.category)).setSelection(20);
        ((Spinner) a.findViewById(R.id.number_questions)).setSelection(1);
        // Idles so the spinners' selection handling runs before next is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        // Spinner position 1 of the question count yields 15, while the category and level extras
        // carry the positions 20 and 2 as they are.
        assertEquals(15, next.getIntExtra("number", 0));
        assertEquals(20, next.getIntExtra("category", 0));
        assertEquals(2, next.getIntExtra("level", 0));
        android.content.SharedPreferences p = a.getSharedPreferences(a.getPackageName(), 0);
        assertEquals(15, p.getInt("testnumber", 0));
        assertEquals(20, p.getInt("category", 0));
        assertEquals(2, p.getInt("level", 0));
    }

    @Test
    public void configureOfflineToastsAndStartsNothing() {
        offline();
        ConfigActivity a = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        a.findViewById(R.id.next).performClick();
        // Offline, next starts no activity and shows the please-connect toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.please_connect_internet_for_this), toastText());
    }

    @Test
    public void randomTestScoresOneWrongStoresItOpensTheResultAndReports() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("number", 10).putExtra("category", 20).putExtra("level", 1);
        TestActivity a = Robolectric.buildActivity(TestActivity.class, it).setup().get();
        LinearLayout questions = a.findViewById(R.id.txtrung);
        // Ten questions for category position 20 at level 1.
        waitFor(() -> questions.getChildCount() == 10);
        Map<String, String[]> bank = bank();
        String[] first = bank.get(text(questions.getChildAt(0), R.id.q_id));
        // the asked category (position 20: Prepositions, id 31) and level come first
        assertEquals("31", first[1]);
        assertEquals("1", first[2]);
        assertEquals(first[6], text(questions.getChildAt(0), R.id.explain));

        // Question 3 is answered wrong, so the score is 9 of 10, shown as "9.00", and only that
        // question gets a visible report button.
        answer(questions, 3);
        a.findViewById(R.id.check).performClick();
        assertEquals("Your Score is: 9.00 (9/10)", text(a.getWindow().getDecorView(), R.id.result));
        assertEquals(View.VISIBLE, questions.getChildAt(3).findViewById(R.id.report).getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("total", 0));
        assertEquals(9, next.getIntExtra("correct", 0));
        // The result is also stored, and the last Tested row holds the 9 correct answers.
        LessonDataSource ds = new LessonDataSource(a);
        ds.open();
        List<Tested> tested = ds.getTested();
        assertEquals(9, tested.get(tested.size() - 1).getCorrect());

        // A snapshot of the server's report log, so the wait below can spot the new entry.
        String reports = get(AppConfig.SERVER_LINK);
        questions.getChildAt(3).findViewById(R.id.report).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextDialogUserInput)).setText("two answers fit");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the log has changed and a toast has shown; the last log line must then be
        // this question's report, form-encoded with spaces as "+".
        waitFor(() -> !get(AppConfig.SERVER_LINK).equals(reports) && ShadowToast.shownToastCount() > 0);
        String[] r = get(AppConfig.SERVER_LINK).split("\n");
        assertTrue(r[r.length - 1].startsWith("q_id=" + text(questions.getChildAt(3), R.id.q_id) + "&"));
        assertTrue(r[r.length - 1].endsWith("&type=report&report=two+answers+fit"));
        assertEquals(a.getString(R.string.thanks_for_reporting), toastText());
    }

    @Test
    public void resultShowsTheCountsAndTheArcEndsOnThePercent() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("total", 10).putExtra("correct", 7);
        Activity a = Robolectric.buildActivity(ResultActivity.class, it).setup().get();
        assertEquals("10", text(a.getWindow().getDecorView(), R.id.total));
        assertEquals("7", text(a.getWindow().getDecorView(), R.id.correct));
        assertEquals("3", text(a.getWindow().getDecorView(), R.id.mistake));
        // The result arc animates, and advancing the clock 3 seconds lets it finish on 7 of 10,
        // shown as "70%".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("70%", text(a.getWindow().getDecorView(), R.id.result));
    }
}
