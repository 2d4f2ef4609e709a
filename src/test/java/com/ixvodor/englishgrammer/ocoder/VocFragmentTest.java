/*
 * Tests VocFragment against a word inserted straight into the dictionary database. The fragment is
 * attached to a minimal host activity, and the test checks its title, pronunciation and star, then
 * confirms each star tap by rereading the row. Audio runs on Robolectric's ShadowMediaPlayer: the
 * clip's media info is registered before the fragment can prepare it, and a create listener
 * captures each player so it can be inspected. Speaking practice is driven by reading the
 * recogniser intent the fragment starts and feeding a canned result back to the host. A second
 * test calls compareString on a bare fragment with no activity.
 */
package com.ixvodor.englishgrammer.ocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DicApp;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.VocabularyDao;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.fragments.VocFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One saved word in VocFragment, its star and its speaking practice. */
@RunWith(AppTestRunner.class)
public class VocFragmentTest {

    /** A host activity implementing the fragment's listener, as the fragment requires. */
    public static class Host extends FragmentActivity implements VocFragment.OnFragmentInteractionListener {
        /**
         * Left empty, because the test only needs the host to be of the listener type and nothing
         * has to react to interactions.
         */
        @Override
        public void onFragmentInteraction(Uri uri) {
        }
    }

    /** The row as stored, read through a new session. */
    private static Vocabulary stored(long id) {
        // Going through a new DicApp session means the row is loaded from the database, not taken
        // from any entity the fragment's own session holds.
        return new DicApp(RuntimeEnvironment.getApplication()).getDaoSession().getVocabularyDao().load(id);
    }

    @Test
    public void showsTheSavedWordTogglesItsStarAndScoresSpeaking() {
        VocabularyDao dao = new DicApp(RuntimeEnvironment.getApplication()).getDaoSession().getVocabularyDao();
        Vocabulary run = new Vocabulary();
        run.setWord("run");
        run.setEn_uk_pron("/rʌn/");
        run.setFavorite(true);
        run.setEn_uk_mp3("http://127.0.0.1:18089/dic/audio/uk/run.wav");
        // insert returns the new row id, which the fragment is created with and which also keys
        // the star score checked at the end.
        long id = dao.insert(run);
        // Registers a 1000 ms clip with no preparation delay for the UK audio URL, so the shadow
        // player can prepare and play that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.getEn_uk_mp3()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the one the fragment makes can be
        // checked.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VocFragment fragment = VocFragment.newInstance(id);
        // commitNow attaches the fragment synchronously, so its views exist for the assertions
        // that follow.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertEquals("run", ((TextView) host.findViewById(R.id.tvVocTitle)).getText().toString());
        assertEquals("/rʌn/", ((TextView) host.findViewById(R.id.tvPronun)).getText().toString());
        ImageView star = host.findViewById(R.id.imgFav);
        // favorite is true, so the star starts with the filled icon; getCreatedFromResId reports
        // which drawable resource built it.
        assertEquals(R.drawable.ic_action_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The first tap clears favorite in the database and swaps in the outline icon; the second
        // tap sets it back.
        star.performClick();
        assertFalse(stored(id).getFavorite());
        assertEquals(R.drawable.ic_action_favorite_outline, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertTrue(stored(id).getFavorite());

        // its audio plays the UK recording
        fragment.playAudio(new ImageView(host));
        // Idling the main looper lets the asynchronous prepare finish, after which the first
        // player created is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isPlaying());

        // speaking practice: the best of the recogniser's guesses, "ran", scores 66.67: three stars
        host.findViewById(R.id.start).performClick();
        // The start button asks for speech recognition with a result; the shadow records that
        // intent and opens no recogniser.
        Intent ask = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        assertEquals("Try to say: run!", ask.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // Two guesses come back; the expected outcome is 3 stars, stored under the row id followed
        // by "_stars" (for id 1, "1_stars").
        shadowOf(host).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("bat", "ran"))));
        assertEquals(3, host.getSharedPreferences(host.getPackageName(), Context.MODE_PRIVATE).getInt(id + "_stars", -1));
    }

    @Test
    public void compareStringScoresAsItsCommentSays() {
        // A bare fragment is enough here, since no activity or view is involved.
        VocFragment fragment = new VocFragment();
        // "cat" against "cap" must give 66.67 within 0.01, and " book" against "book " exactly
        // 100, so surrounding spaces do not count.
        assertEquals(66.67f, fragment.compareString("cat", "cap"), 0.01f);
        assertEquals(100f, fragment.compareString(" book", "book "), 0f);
        // a repeated letter scores each time it occurs
        assertEquals(75f, fragment.compareString("aa", "ab"), 0.01f);
        // An empty second string must score exactly 0.
        assertEquals(0f, fragment.compareString("abc", ""), 0f);
    }
}
