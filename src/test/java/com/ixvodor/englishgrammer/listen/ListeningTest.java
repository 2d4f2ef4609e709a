/*
 * Drives the listening section end to end under Robolectric with AppTestRunner. Before each test,
 * the home screen is opened, the view whose text is Listening is clicked, and ListeningActivity is
 * started with the intent that click fired. The first test checks the drawer's categories, their
 * counts and the lesson lists they open. The second streams a lesson from StubServer through a
 * shadowed MediaPlayer, taps play, repeat and like, answers the quiz and reads what was stored in
 * audio_lessons, then checks the favourite list and the offline path. The helpers find views,
 * choose drawer rows, tap, read toasts and stored values, and idle the main looper after actions
 * that post work.
 */
package com.ixvodor.englishgrammer.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.englishlisteningfull.ListeningActivity;
import com.ixvodor.englishgrammer.listen.fragment.PlayAudioFragment;
import com.ixvodor.englishgrammer.listen.helper.Config;
import com.ixvodor.englishgrammer.listen.model.AudioLesson;
import com.ixvodor.englishgrammer.listen.model.NavDrawerItem;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ListTypesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Listening lessons and their player, from the home screen's Listening button, on the bundled englisteningv5. */
@RunWith(AppTestRunner.class)
public class ListeningTest {
    private ListeningActivity listening;

    @Before
    public void openListeningFromHome() {
        Activity home = Robolectric.buildActivity(ListTypesActivity.class).setup().get();
        find(home.getWindow().getDecorView(), "Listening").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        listening = Robolectric.buildActivity(ListeningActivity.class, intent).setup().get();
        // Flushes work posted during setup, such as filling the drawer, so each test starts from a
        // settled screen.
        idle();
    }

    @Test
    public void drawerListsCategoriesAndACategoryItsLessonsInOrdering() {
        assertTrue(((DrawerLayout) listening.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
        List<String> rows = new ArrayList<>();
        for (NavDrawerItem item : listening.navDrawerItems) {
            rows.add(item.getTitle() + ":" + item.getCount());
        }
        // Each row reads title:count, with counts from the bundled data; for example, New Lessons
        // holds 21 lessons.
        assertEquals(Arrays.asList("Favorite Lessons:0", "New Lessons:21", "Level A:2", "Level B1:3", "Family:1"), rows);
        // nothing liked yet: New Lessons opens, newest first
        assertEquals(Arrays.asList("dinner with grandparents", "planning a weekend trip", "a new job",
                "asking for directions", "at the coffee shop"), lessonTitles());

        // In the row order asserted above, position 3 is Level B1 (0 Favorite Lessons, 1 New
        // Lessons, 2 Level A, 3 Level B1).
        choose(3);
        assertEquals("Level B1", listening.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("planning a weekend trip", "a new job", "dinner with grandparents"), lessonTitles());
    }

    @Test
    public void playerShowsTheLessonStreamsItsAudioAndStoresLikeAndPass() throws Exception {
        // The server must be running before the URL is opened; the first four bytes being RIFF
        // show that the audio file is served.
        stubserver.StubServer.start(18089);
        String url = Config.SERVER + "lesson2.mp3";
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
        }
        // Registers a 65000 ms duration for that URL, so the prepared player reports 65 s, shown
        // as 1:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // players throw in a wrong state, as on a device
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        // Position 2 is Level A; the click below opens its first lesson, item 0.
        choose(2);
        ListView list = listening.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        idle();
        PlayAudioFragment player = (PlayAudioFragment) listening.getFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(player.tvDialog.getText().toString().startsWith("Tom: Excuse me, where is the train station?\nWoman:"));
        assertEquals(DataSource.toDataSource(url), shadowOf(player.mp).getDataSource());
        // Advancing the clock 50 ms lets the shadowed player finish preparing, after which
        // isPrepaired is expected to be 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, player.isPrepaired);
        assertEquals("1:05", player.songTotalDurationLabel.getText().toString());

        // one tap (press and release) each: play plays, repeat turns on, like is stored
        tap(player.getView().findViewById(R.id.btnPlay));
        assertTrue(player.mp.isPlaying());
        tap(player.getView().findViewById(R.id.btnRepeat));
        assertTrue(player.isRepeat);
        // a stream that ends early with repeat on: a new player prepares and plays again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Calls onCompletion directly to simulate the stream ending. With isRepeat set, a new
        // player is expected to prepare and play, so player.mp is read again afterwards.
        player.onCompletion(player.mp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(player.mp.isPlaying());
        tap(player.getView().findViewById(R.id.btnLike));
        // stored reads lesson _id 2, the lesson opened above, so LIKED equal to 1 means the like
        // was saved for it.
        assertEquals(1, stored("LIKED"));

        // quiz: unanswered only toasts, 1 of 2 right (50%) stores nothing, 2 of 2 stores status 2
        ViewGroup quiz = player.QuestionContainer;
        // The check button is the last child of the quiz container; the question groups sit at
        // children 1 and 3.
        View check = quiz.getChildAt(quiz.getChildCount() - 1);
        check.performClick();
        assertEquals("Please answer all questions first!", toastText());
        answer((RadioGroup) quiz.getChildAt(1), "To the train station");
        answer((RadioGroup) quiz.getChildAt(3), "About an hour");
        check.performClick();
        assertEquals("Your Score is: 1/2  (50%)", toastText());
        // A 50% score leaves STATUS at 0; only the full 2 of 2 below sets it to 2.
        assertEquals(0, stored("STATUS"));
        answer((RadioGroup) quiz.getChildAt(3), "About five minutes");
        check.performClick();
        assertEquals(2, stored("STATUS"));

        listening.onBackPressed();
        idle();
        // Back leaves the player and shows Level A's two lessons again.
        assertEquals(Arrays.asList("asking for directions", "at the coffee shop"), lessonTitles());
        choose(0);
        // Favorite Lessons (position 0) now lists only the lesson liked above.
        assertEquals(Arrays.asList("asking for directions"), lessonTitles());

        // offline, with no downloaded file, the lesson opens without a blocking spinner
        shadowOf(listening.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((ListView) listening.findViewById(R.id.list)).performItemClick(null, 0, 0);
        idle();
        // With no active network info the app treats itself as offline, and the latest dialog must
        // not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(listening.findViewById(R.id.btnPlay));
        assertEquals("Please connect to internet to get audio!", toastText());
    }

    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // A press and a release at the same instant, at 0,0, send the click through the view's
        // touch handling rather than only through performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void choose(int position) {
        ListView drawer = listening.findViewById(R.id.list_slidermenu);
        // Passes a null view and uses the position as both position and id, then idles so the
        // chosen list loads.
        drawer.performItemClick(null, position, position);
        idle();
    }

    private List<String> lessonTitles() {
        ListView list = listening.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((AudioLesson) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private int stored(String column) {
        Cursor c = ((MyApplication) listening.getApplication()).getDaoSession().getDatabase()
                .rawQuery("SELECT " + column + " FROM audio_lessons WHERE _id = ?", new String[]{"2"});
        c.moveToFirst();
        // getInt(0) reads the single selected column from the first row.
        int value = c.getInt(0);
        c.close();
        return value;
    }

    private static void answer(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Clicks every button whose text matches exactly; if none matches, the group stays
            // unanswered.
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getText().toString().equals(text)) {
                rb.performClick();
            }
        }
    }

    private static String toastText() {
        // Reads the text from the toast's custom view by R.id.text, so the latest toast must have
        // a view containing that id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first TextView, in child order, whose whole text
        // equals text, or null when there is none.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock; idleFor is
        // used where time has to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
