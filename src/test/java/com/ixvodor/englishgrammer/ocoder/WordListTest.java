/*
 * Drives ListVocDicActivity over a database that setUp seeds with one favourite, "book", which has
 * a US pronunciation and audio URL but no meaning. The first test covers the listed rows, per-row
 * audio under ShadowMediaPlayer, reopening a saved word in the dictionary dialog (which fetches
 * the missing meaning and stores it), and deleting every word from the menu. The second test
 * stores an api token and posts a favourite for that token straight to the stub server, as another
 * device would. It then syncs from the toolbar and checks the merged list and the stored rows.
 * French is chosen in setUp, so the meanings that come back are French.
 */
package com.ixvodor.englishgrammer.ocoder;

import static com.ixvodor.englishgrammer.ocoder.DictionaryDialogTest.await;
import static com.ixvodor.englishgrammer.ocoder.DictionaryDialogTest.firstMeaning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DicApp;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.ListVocDicActivity;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.VocabularyDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The word list of saved words, its delete and its sync with the server's words of a token. */
@RunWith(AppTestRunner.class)
public class WordListTest {
    /**
     * Shared by setUp and the first test; it belongs to its own DicApp session.
     */
    VocabularyDao dao;

    @Before
    public void setUp() {
        StubServer.start(18089);
        DictionaryDialogTest.chooseFrench();
        // Seeds "book" before each test with no meaning, so any meaning it has later came from the
        // server.
        dao = new DicApp(RuntimeEnvironment.getApplication()).getDaoSession().getVocabularyDao();
        Vocabulary book = new Vocabulary();
        book.setWord("book");
        book.setEn_us_pron("/bʊk/");
        book.setEn_us_mp3("http://127.0.0.1:18089/dic/audio/us/book.wav");
        book.setFavorite(true);
        dao.insert(book);
    }

    private static String row(ListView list, int i) {
        // Builds the row view directly from the adapter, without layout or scrolling; the title
        // joins word and pronunciation, for example "book /bʊk/".
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.tvVocTitle)).getText().toString();
    }

    /** The row of a word as stored, read through a new session. */
    private static Vocabulary stored(String word) {
        // unique() gives null when no row holds the word.
        return new DicApp(RuntimeEnvironment.getApplication()).getDaoSession().getVocabularyDao()
                .queryBuilder().where(VocabularyDao.Properties.Word.eq(word)).unique();
    }

    /** The sync item of the toolbar's menu, once the menu is built. */
    private static MenuItem sync(ListVocDicActivity activity) {
        // Idles the main looper first, so any pending menu setup has run before the item is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.sync);
    }

    @Test
    public void listsSavedWordsReopensOneAndDeletesAll() throws Exception {
        // a word saved with no pronunciation and no audio
        Vocabulary pen = new Vocabulary();
        pen.setWord("pen");
        pen.setFavorite(true);
        // pen has no pronunciation, so its row title is just "pen".
        dao.insert(pen);
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source gets a 1000 ms clip, so book's audio URL can prepare without being
        // registered on its own.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            // EMULATE makes calls in an invalid player state behave as on a device, reporting
            // errors instead of throwing inside the test.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(mp);
        });

        ListVocDicActivity activity = Robolectric.buildActivity(ListVocDicActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listVocs);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two rows, book first, then pen.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("book /bʊk/", row(list, 0));
        // No api token is stored in this test, so the sync item is hidden; the second test stores
        // one and sees the item.
        assertFalse(sync(activity).isVisible());

        // book's play, tapped twice: the first clip's end releases only the first player
        View bookRow = list.getAdapter().getView(0, null, list);
        // Two taps create two players; after idling, the second is playing.
        bookRow.findViewById(R.id.imgPlay).performClick();
        bookRow.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(1).isPlaying());
        // The first clip's completion must leave the second player playing.
        shadowOf(players.get(0)).invokeCompletionListener();
        assertTrue(players.get(1).isPlaying());
        // the recycled row shows pen, whose play has no audio to play
        View penRow = list.getAdapter().getView(1, bookRow, list);
        assertEquals("pen", ((TextView) penRow.findViewById(R.id.tvVocTitle)).getText().toString());
        ImageView penPlay = penRow.findViewById(R.id.imgPlay);
        penPlay.performClick();
        // pen has no audio URL, so tapping play leaves the plain sound icon in place.
        assertEquals(R.drawable.ic_sound, shadowOf(penPlay.getDrawable()).getCreatedFromResId());

        // Clicking row 0 opens the dictionary dialog for book.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // the stored row has no meaning yet: the dialog fetches it and stores it on the row
        await(() -> firstMeaning(dialog).equals("livre"));
        assertTrue(dialog.isShowing());
        // The meaning fetched for the dialog is written back to the stored row.
        assertTrue(stored("book").getMean().contains("livre"));

        // delete removes every word: the adapter empties, the no-data view shows and the table
        // holds no rows.
        shadowOf(activity).clickMenuItem(R.id.delete);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
        assertEquals(0, dao.count());
    }

    @Test
    public void syncWithATokenMergesTheServersWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("api_token", "token-14").commit();
        // the same account saved "school" on another device
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18089/dic/favorite").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("api_token=token-14&word=school&lang=fr&favorite=true".getBytes(StandardCharsets.UTF_8));
        }
        // A 200 response confirms the server took the favourite before the sync runs.
        assertEquals(200, post.getResponseCode());

        ListVocDicActivity activity = Robolectric.buildActivity(ListVocDicActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listVocs);
        // With a token stored, the sync item is visible.
        assertTrue(sync(activity).isVisible());
        shadowOf(activity).clickMenuItem(R.id.sync);
        // Sync completes asynchronously, and await idles the looper until school arrives as the
        // second row.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("book /bʊk/", row(list, 0));
        assertEquals("school /skuːl/", row(list, 1));
        // school arrives with its French meaning and a UK audio URL from the server.
        Vocabulary school = stored("school");
        assertTrue(school.getMean().contains("école"));
        assertTrue(school.getEn_uk_mp3().endsWith("/dic/audio/uk/school.wav"));
        // the posted word comes back with the server's data
        assertTrue(stored("book").getMean().contains("livre"));
    }
}
