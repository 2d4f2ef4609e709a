package com.ixvodor.englishgrammer.ocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvodor.englishgrammer.AppTestRunner;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DicApp;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.ListVocDicActivity;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.VocabularyDao;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.TestActivity;
import com.rey.material.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A word tapped in a test question is looked up on the server, saved, and reopened offline. */
@RunWith(AppTestRunner.class)
public class DictionaryDialogTest {

    /** Runs the main looper until the condition holds (Ion and AsyncTask answer from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The language the user chose earlier in the dialog's spinner (French). */
    public static void chooseFrench() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("lang", "fr").putInt("langPos", 1).commit();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Text of the first meaning row the dialog shows, "" when none. */
    public static String firstMeaning(Dialog dialog) {
        LinearLayout meaning = dialog.findViewById(R.id.meaning);
        return meaning.getChildCount() == 0 ? "" : ((TextView) meaning.getChildAt(0).findViewById(R.id.mainMeaning)).getText().toString();
    }

    @Before
    public void setUp() {
        StubServer.start(18089);
    }

    /** Opens a test of the Nouns category, all of its questions, and waits for them. */
    private Activity startTest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("number", 17).putExtra("category", 1);
        final Activity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        await(() -> ((LinearLayout) test.findViewById(R.id.txtrung)).getChildCount() == 17);
        return test;
    }

    /** Taps the span of a word of the first question that holds it. */
    private void tapWord(Activity test, String word) {
        LinearLayout questions = test.findViewById(R.id.txtrung);
        for (int i = 0; i < questions.getChildCount(); i++) {
            TextView question = questions.getChildAt(i).findViewById(R.id.question);
            int at = question.getText().toString().indexOf(word);
            if (at < 0) continue;
            ((Spanned) question.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(question);
            return;
        }
        throw new AssertionError("no question holds " + word);
    }

    /** A new user, with no language stored: the dialog preselects the first language and stores it. */
    @Test
    public void tappedWordShowsTheServersEntrySavesItAndReopensOffline() throws Exception {
        Activity test = startTest();
        tapWord(test, "dinner");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> firstMeaning(dialog).equals("bữa tối") && dialog.findViewById(R.id.loadingDic).getVisibility() == View.GONE);
        assertTrue(dialog.isShowing());
        SharedPreferences prefs = test.getSharedPreferences(test.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("vi", prefs.getString("lang", null));
        assertEquals(0, prefs.getInt("langPos", -1));
        assertEquals("/ˈdɪn.ɚ/", text(dialog, R.id.pronUs));
        assertEquals("/ˈdɪn.ər/", text(dialog, R.id.pronUk));
        assertEquals("-> Chúng tôi ăn tối lúc bảy giờ.", ((TextView) ((LinearLayout) dialog.findViewById(R.id.examples)).getChildAt(3)).getText().toString());

        // the star saves the word, a second tap removes it, a third saves it again
        VocabularyDao dao = new DicApp(test).getDaoSession().getVocabularyDao();
        View star = dialog.findViewById(R.id.save);
        star.performClick();
        assertEquals(1, dao.queryBuilder().where(VocabularyDao.Properties.Word.eq("dinner")).count());
        star.performClick();
        assertEquals(0, dao.queryBuilder().where(VocabularyDao.Properties.Word.eq("dinner")).count());
        star.performClick();
        List<Vocabulary> saved = dao.queryBuilder().where(VocabularyDao.Properties.Word.eq("dinner")).list();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getFavorite());
        assertEquals("/ˈdɪn.ɚ/", saved.get(0).getEn_us_pron());

        // offline, the saved word fills the dialog from the database, without a lookup
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = test.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        tapWord(test, "dinner");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.loadingDic).getVisibility());
        assertEquals("bữa tối", firstMeaning(dialog));
        assertEquals("/ˈdɪn.ɚ/", text(dialog, R.id.pronUs));

        // with a saved word, the word-list icon opens the word list
        dialog.findViewById(R.id.imgWordList).performClick();
        assertEquals(ListVocDicActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void capitalisedWordWithoutEntryIsLookedUpInLowerCase() throws Exception {
        chooseFrench();
        TestActivity test = (TestActivity) startTest();
        test.translateWord("Book");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> firstMeaning(dialog).equals("livre"));
        assertEquals("book", ((EditText) dialog.findViewById(R.id.word)).getText().toString());
    }
}
