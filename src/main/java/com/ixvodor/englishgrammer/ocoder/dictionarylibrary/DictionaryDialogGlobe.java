/*
 * Shows a full-screen translation dialog for a word. It looks the word up first in the local
 * vocabulary database and then over the network, plays pronunciations, and lets the user mark the
 * word as a favorite. getTranslate is the main entry point: it resets the public fields that hold
 * the current word's meaning, examples and pronunciations, fills them from a stored Vocabulary row
 * if one exists, and otherwise calls getFromOcoder, which hands off to postToOcoder when the first
 * reply has no meanings or examples. Both network paths render through setMeaningAndExamples,
 * setEnUs and setEnUK, and write their results back into the stored row when there is one. The
 * save button reads the same fields to insert a favorite row, and _saveFavorite sends the favorite
 * flag remotely when an api_token preference is set.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ads;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.DaoSession;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.VocabularyDao;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.listener.DismissListener;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.view.RowMeaning;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Locale;

public class DictionaryDialogGlobe implements TranslateWordListenner {
    Activity activity;
    TrungstormsixHelper helper;
    DaoSession daoSession;
    DismissListener listener;
    VocabularyDao vocabularyDao;
    /**
     * Word currently shown, set by translate and getTranslate and cleared on dismiss; translate
     * compares against it to decide whether to just reshow the dialog or run a new lookup.
     */
    public String currentWord = "";
    /**
     * The pronunciation and audio fields below hold state for the word on screen: getTranslate
     * resets them to "", then a stored row or a network reply fills them, and the save button
     * copies them into a new row.
     */
    public String en_uk_mp3 = "";
    public String en_uk_pron = "";
    public String en_us_mp3 = "";
    public String en_us_pron = "";
    /**
     * JSON text of the last rendered meaning array and example array; getTranslate parses these
     * strings back with Gson when a stored row is reopened.
     */
    public String mean = "";
    public String str_examples = "";
    Dialog dialog;
    /**
     * Number of stored rows for currentWord as counted by getTranslate; the save button then
     * reuses it as a toggle, where 0 means not saved and 1 means saved.
     */
    long count = 0;
    Spinner select_language;
    boolean is_show_popup = true;
    ImageView imgSave;
    EditText word_input;

    /**
     * Makes the host activity full screen, opens the DAO session and builds the dialog once;
     * helper and the DAO must be set before _initCustomeDialog because its setup reads the stored
     * language position and its listeners use both.
     */
    public DictionaryDialogGlobe(Activity activity) {
        this.activity = activity;
        this.activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        helper = new TrungstormsixHelper(activity);
        DicApp dicApp = new DicApp(activity);
        daoSession = dicApp.getDaoSession();
        vocabularyDao = daoSession.getVocabularyDao();
        _initCustomeDialog();
    }

    /**
     * Hides the soft keyboard only once the lookup counter kept by setMeaningAndExamples is above
     * 10, so the first lookups leave the keyboard up; any exception, such as word_input not yet
     * existing, is ignored.
     */
    public void _hideSoftKeyboard() {
        try {
            if (helper.getIntPref("count_looked_up") > 10) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the dialog views and listeners only when no dialog exists, while the show listener
     * below is set on every call.
     */
    private void _initCustomeDialog() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing currentWord on dismiss makes translate run a fresh lookup for the
                    // same word the next time, instead of just reshowing the old result.
                    word_input.setText("");
                    currentWord = "";
                    if (listener != null) {
                        listener.callback("ok");
                    }
                }
            });

            // Volume keys change the music stream while the dialog is open, which is the stream
            // MediaPlayer plays the pronunciation audio on.
            dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.applyStyle(R.style.CustomeDialog).contentView(
                    R.layout.dialog_translate).cancelable(true);
            dialog.findViewById(R.id.imgWordList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, ListVocDicActivity.class));
                }
            });
            select_language = (Spinner) dialog.findViewById(R.id.chooseLanguage);
            // -1 means no language has been chosen yet; otherwise the saved spinner position is
            // restored.
            int pos = helper.getIntPref("langPos", -1);
            if (pos != -1) {
                select_language.setSelection(pos);
            }
            select_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, long id) {
                    // Only before any language is stored, the chosen row is animated through four
                    // colors and back to its cache background color over 800 ms; after setIntPref
                    // below runs, later selections skip this.
                    if (helper.getIntPref("langPos", -1) == -1) {
                        ValueAnimator colorAnimation = ValueAnimator.ofInt(Color.parseColor("#00ff00"), Color.parseColor("#00fff0"),
                                Color.parseColor("#f0ff0f"),
                                Color.parseColor("#f0af0f"),
                                view.getDrawingCacheBackgroundColor());
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                view.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.setDuration(800);
                        colorAnimation.start();
                    }
                    // The position indexes R.array.size_values, and that value becomes the "lang"
                    // preference sent with every lookup; a non-empty input is then looked up again
                    // in the new language without forcing a search.
                    helper.setPrefString("lang", activity.getResources()
                            .getStringArray(R.array.size_values)[position]);
                    helper.setIntPref("langPos", position);
                    if (!word_input.getText().toString().equals("")) {
                        getTranslate(word_input.getText().toString(), false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Tab 1 shows the meaning list and tab 2 hides it so only examples remain; returning
            // false lets the touch continue to the view's normal handling.
            dialog.findViewById(R.id.tab1).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.findViewById(R.id.tab1).setPressed(true);
                    dialog.findViewById(R.id.tab2).setPressed(false);
                    dialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                    return false;
                }
            });
            dialog.findViewById(R.id.tab2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.findViewById(R.id.tab1).setPressed(false);
                    dialog.findViewById(R.id.tab2).setPressed(true);
                    dialog.findViewById(R.id.meaningWrapper).setVisibility(View.GONE);
                    return false;
                }
            });


            word_input = (EditText) dialog.findViewById(R.id.word);

            // The translate button passes forceSearch true, so a word with a complete stored row
            // is still fetched again from the network; the keyboard search action below passes
            // false.
            dialog.findViewById(R.id.translate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTranslate(word_input.getText().toString(), true);
                }
            });

            //click search translate
            word_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:
                            getTranslate(word_input.getText().toString(), false);
                            return true;
                        default:
                            break;
                    }

                    return false;
                }
            });
            ImageView imgsound = (ImageView) dialog.findViewById(R.id.playAudio);
            imgsound.setImageResource(R.drawable.ic_sound);
            imgSave = (ImageView) dialog.findViewById(R.id.save);

            // Toggle: with count at 0 or less, inserts a new favorite row built from the current
            // fields and sets count to 1; otherwise loads the first row for currentWord, marks it
            // not favorite and lets _saveFavorite delete it, then resets count to 0.
            imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (count <= 0) {
                        Vocabulary vocabulary = new Vocabulary();
                        vocabulary.setWord(word_input.getText().toString());
                        vocabulary.setMean(mean);
                        vocabulary.setExamples(str_examples);
                        vocabulary.setEn_uk_pron(en_uk_pron);
                        vocabulary.setEn_uk_mp3(en_uk_mp3);
                        vocabulary.setEn_us_mp3(en_us_mp3);
                        vocabulary.setEn_us_pron(en_us_pron);
                        vocabulary.setFavorite(true);

                        vocabularyDao.insert(vocabulary);
                        count = 1;
                        imgSave.setImageResource(R.drawable.ic_action_favorite);
                        _saveFavorite(vocabulary);

                    } else {
                        Vocabulary vocabulary = vocabularyDao.queryBuilder()
                                .where(VocabularyDao.Properties.Word.eq(currentWord))
                                .list().get(0);
                        vocabulary.setFavorite(false);
                        _saveFavorite(vocabulary);
                        imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
                        count = 0;
                        // Clearing the session drops cached entities, so later queries and counts
                        // read the database rather than objects held in the session.
                        daoSession.clear();
                    }
                }
            });
        }
        // On show, when no language is stored yet, preselects the spinner entry for the device
        // language and opens the spinner so the user is prompted to choose.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (helper.getIntPref("langPos", -1) == -1) {
                    String currentLanguage = Locale.getDefault().
                            getISO3Language();
                    // Guards the two-letter cut, since substring(0, 2) would throw on an empty
                    // code; for example "eng" becomes "en".
                    if (!currentLanguage.equals("")) {
                        currentLanguage = currentLanguage.substring(0, 2);
                    }

                    // With no stored position, getIntPref returns the given default, which is the
                    // index of the two-letter code in size_values; a code that is not listed gives
                    // -1, which Math.max turns into 0, the first entry.
                    select_language.setSelection(Math.max(helper.getIntPref("langPos", Arrays.asList(activity.getResources()
                            .getStringArray(R.array.size_values)).indexOf(currentLanguage)), 0));
                    select_language.performClick();
                }

            }
        });
    }

    /**
     * With an api_token longer than 3 characters, posts the word, trimmed lang, favorite flag and
     * note to ads.DictionaryDialogGlobelink and deletes an unfavorited row in the callback;
     * without a token the delete happens at once. Rows still marked favorite are never deleted
     * here.
     */
    public void _saveFavorite(final Vocabulary vocabulary) {
        if (helper.getStringPref("api_token", "").length() > 3) {
            Ion.with(activity).load(ads.DictionaryDialogGlobelink).
                    setHeader("Accept", "application/json")
                    .setHeader("Connection", "close")
                    .setBodyParameter("api_token", helper.getStringPref("api_token", ""))
                    .setBodyParameter("word", vocabulary.getWord().trim())
                    .setBodyParameter("lang", helper.getprefString("lang").trim())
                    .setBodyParameter("favorite", Boolean.toString(vocabulary.getFavorite()))
                    .setBodyParameter("note", vocabulary.getNote())
                    .asString().withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> response) {
                            // response is null when the request fails, so only the logging depends
                            // on it; the delete below runs whether or not the request succeeded.
                            if (response != null) {
                                Log.v("anserst", response.getHeaders().code() + " code");
                                Log.v("anserst", response.getResult());
                            }
                            if (!vocabulary.getFavorite()) {
                                vocabularyDao.delete(vocabulary);
                                daoSession.clear();
                            }
                        }
                    });
        } else {
            if (!vocabulary.getFavorite()) {
                vocabularyDao.delete(vocabulary);
                daoSession.clear();
            }

        }
    }

    /**
     * Requests the meanings for the trimmed, URI-encoded word and lang from
     * ads.DictionaryDialogGlobegetFromOcoder and expects "result" to be "ok". vocabulary is the
     * stored row for the word, or null if none exists; each part of the reply is written into it
     * as it is applied.
     */
    public void getFromOcoder(final Vocabulary vocabulary, final String word, final String lang) {
        Ion.with(activity).load(ads.DictionaryDialogGlobegetFromOcoder + Uri.encode(word.trim()) + "&lang=" + lang)

                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            _hideSoftKeyboard();
                            if (result != null && result.get("result").getAsString().equals("ok")) {
                                JsonArray tuc = result.getAsJsonArray("tuc");
                                JsonArray examples = result.getAsJsonArray("examples");
                                // The save button appears only when the reply has at least one
                                // meaning or example; otherwise the lookup moves to postToOcoder
                                // and returns early, leaving the loading indicator for
                                // postToOcoder to hide.
                                if ((tuc != null && !tuc.isJsonNull() && tuc.size() > 0) || (examples != null && !examples.isJsonNull() && examples.size() > 0)) {
                                    imgSave.setVisibility(View.VISIBLE);
                                } else {
                                    postToOcoder(vocabulary, word, lang);
                                    return;

                                }
                                setMeaningAndExamples(tuc, examples);
                                if (vocabulary != null) {
                                    vocabulary.setMean(mean);
                                    vocabulary.setExamples(str_examples);
                                    vocabularyDao.update(vocabulary);
                                }
                                // A pronunciation is applied only when en_us_pro is present, not
                                // JSON null and non-empty. It is wrapped in slashes, for example
                                // "abc" becomes "/abc/", and en_us_audio is taken as the matching
                                // audio source.
                                if (result.get("en_us_pro") != null
                                        && !result.get("en_us_pro")
                                        .isJsonNull()
                                        && result.get("en_us_pro")
                                        .getAsString().length() > 0) {
                                    en_us_pron = "/" + result.get("en_us_pro")
                                            .getAsString() + "/";
                                    en_us_mp3 = result.get("en_us_audio")
                                            .getAsString();
                                    if (vocabulary != null) {
                                        vocabulary.setEn_us_pron(en_us_pron);
                                        vocabulary.setEn_us_mp3(en_us_mp3);
                                        vocabularyDao
                                                .update(vocabulary);
                                    }
                                    setEnUs();
                                }
                                if (result.get("en_uk_pro") != null
                                        && !result.get("en_uk_pro")
                                        .isJsonNull()
                                        && result.get("en_uk_pro")
                                        .getAsString().length() > 0) {
                                    en_uk_pron = "/" + result.get("en_uk_pro")
                                            .getAsString() + "/";
                                    en_uk_mp3 = result.get("en_uk_audio")
                                            .getAsString();
                                    if (vocabulary != null) {
                                        vocabulary.setEn_uk_pron(en_uk_pron);
                                        vocabulary.setEn_uk_mp3(en_uk_mp3);
                                        vocabularyDao.update(vocabulary);
                                    }
                                    setEnUK();
                                }

                            }
                        } catch (Exception es) {
                            Log.v("error", es.getMessage());
                        }
                        dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);

                    }

                });
    }
    /**
     * Second lookup path: fetches the page for lang and the encoded word, and on HTTP 200 posts
     * that page's text as the "html" body parameter to the same endpoint getFromOcoder uses, then
     * parses the reply the same way. An empty reply here does not start another request; it goes
     * into setMeaningAndExamples, which shows the not-found view or retries in lowercase.
     */
    public void postToOcoder(final Vocabulary vocabulary, final String word, final String lang) {

        Ion.with(activity).load("https://glosbe.com/en/"+lang+"/" + Uri.encode(word.trim()))
                .asString().withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // A failed request or any status other than 200 only hides the loading
                        // indicator, leaving the meaning and example areas that getTranslate
                        // cleared empty.
                        if (result != null&&result.getHeaders().code()==HttpURLConnection.HTTP_OK) {
                            Ion.with(activity).load(ads.DictionaryDialogGlobegetFromOcoder + Uri.encode(word.trim()) + "&lang=" + lang)
                                    .setBodyParameter("html",result.getResult())
                                    .asJsonObject()
                                    .setCallback(new FutureCallback<JsonObject>() {
                                        @Override
                                        public void onCompleted(Exception e, JsonObject result) {
                                            try {
                                                _hideSoftKeyboard();
                                                if (result != null && result.get("result").getAsString().equals("ok")) {
                                                    JsonArray tuc = result.getAsJsonArray("tuc");
                                                    JsonArray examples = result.getAsJsonArray("examples");
                                                    if ((tuc != null && tuc.size() > 0) || (examples != null && examples.size() > 0)) {
                                                        imgSave.setVisibility(View.VISIBLE);
                                                    }
                                                    setMeaningAndExamples(tuc, examples);
                                                    if (vocabulary != null) {
                                                        vocabulary.setMean(mean);
                                                        vocabulary.setExamples(str_examples);
                                                        vocabularyDao.update(vocabulary);
                                                    }
                                                    if (result.get("en_us_pro") != null
                                                            && !result.get("en_us_pro")
                                                            .isJsonNull()
                                                            && result.get("en_us_pro")
                                                            .getAsString().length() > 0) {
                                                        en_us_pron = "/" + result.get("en_us_pro")
                                                                .getAsString() + "/";
                                                        en_us_mp3 = result.get("en_us_audio")
                                                                .getAsString();
                                                        if (vocabulary != null) {
                                                            vocabulary.setEn_us_pron(en_us_pron);
                                                            vocabulary.setEn_us_mp3(en_us_mp3);
                                                            vocabularyDao
                                                                    .update(vocabulary);
                                                        }
                                                        setEnUs();
                                                    }
                                                    if (result.get("en_uk_pro") != null
                                                            && !result.get("en_uk_pro")
                                                            .isJsonNull()
                                                            && result.get("en_uk_pro")
                                                            .getAsString().length() > 0) {
                                                        en_uk_pron = "/" + result.get("en_uk_pro")
                                                                .getAsString() + "/";
                                                        en_uk_mp3 = result.get("en_uk_audio")
                                                                .getAsString();
                                                        if (vocabulary != null) {
                                                            vocabulary.setEn_uk_pron(en_uk_pron);
                                                            vocabulary.setEn_uk_mp3(en_uk_mp3);
                                                            vocabularyDao.update(vocabulary);
                                                        }
                                                        setEnUK();
                                                    }

                                                }
                                            } catch (Exception es) {
                                                Log.v("error", es.getMessage());
                                            }
                                            dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);

                                        }

                                    });
                        }else {
                            dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                        }
                    }


                });
    }


    /**
     * Shows the UK pronunciation row and wires its audio button when en_uk_pron is non-empty;
     * otherwise hides the row and the playAudio button. setEnUs sets playAudio too, so the one
     * called last decides whether it is visible; getTranslate calls setEnUs second.
     */
    public void setEnUK() {
        if (en_uk_pron != null && en_uk_pron.length() > 0) {
            dialog.findViewById(R.id.pronUkWrapper).setVisibility(
                    View.VISIBLE);
            dialog.findViewById(R.id.playAudio).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.pronUk))
                    .setText(en_uk_pron);
            dialog.findViewById(R.id.pronUkAudio).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Playback is refused without a connection. Each click creates a new
                            // MediaPlayer, switches the icon to the active image, starts on
                            // prepare, then restores the icon and releases the player on
                            // completion. en_uk_mp3 is read at click time, so the click plays
                            // whatever UK audio is current then.
                            if (!helper.isInternetConnected()) {
                                helper.toast("Please connect to internet for the audio!");
                            } else {

                                final ImageView imageView = (ImageView) v;
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                imageView
                                        .setImageResource(R.drawable.ic_sound_active);
                                try {
                                    mediaPlayer.setDataSource(en_uk_mp3);
                                    mediaPlayer.prepareAsync();
                                    mediaPlayer
                                            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(
                                                        MediaPlayer mediaPlayer) {
                                                    mediaPlayer.start();

                                                }
                                            });
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            imageView.setImageResource(R.drawable.ic_sound);
                                            mediaPlayer.release();
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } else {
            dialog.findViewById(R.id.pronUkWrapper).setVisibility(
                    View.GONE);
            dialog.findViewById(R.id.playAudio).setVisibility(View.GONE);

        }
    }

    /**
     * Same as setEnUK for the US pronunciation fields, its row and its audio button.
     */
    public void setEnUs() {
        if (en_us_pron != null && en_us_pron.length() > 0) {
            dialog.findViewById(R.id.pronUsWrapper).setVisibility(
                    View.VISIBLE);
            dialog.findViewById(R.id.playAudio).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.pronUs))
                    .setText(en_us_pron);

            dialog.findViewById(R.id.pronUsAudio).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // As in setEnUK, each click needs a connection and uses a new
                            // MediaPlayer that is released when playback completes; en_us_mp3 is
                            // read at click time.
                            if (!helper.isInternetConnected()) {
                                helper.toast("Please connect to internet for the audio!");
                            } else {

                                final ImageView imageView = (ImageView) v;
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                imageView
                                        .setImageResource(R.drawable.ic_sound_active);
                                try {
                                    mediaPlayer.setDataSource(en_us_mp3);
                                    mediaPlayer.prepareAsync();
                                    mediaPlayer
                                            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(
                                                        MediaPlayer mediaPlayer) {
                                                    mediaPlayer.start();

                                                }
                                            });
                                    mediaPlayer
                                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    imageView
                                                            .setImageResource(R.drawable.ic_sound);
                                                    mediaPlayer.release();
                                                }
                                            });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            dialog.findViewById(R.id.pronUsWrapper).setVisibility(
                    View.GONE);
            dialog.findViewById(R.id.playAudio).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the meaning rows from tuc and the example rows from examples, records mean and
     * str_examples, and counts one lookup. tuc must not be null here.
     */
    public void setMeaningAndExamples(JsonArray tuc, JsonArray examples) {
        _hideSoftKeyboard();
        int countTuc = tuc.size();
        LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.meaning);
        linear.removeAllViews();
        if (countTuc > 0) {
            int countOther = 0;

            for (int i = 0; i < countTuc; i++) {
                RowMeaning rowMeaning = new RowMeaning(activity);
                // Entries with neither a phrase nor meanings are skipped.
                if (tuc.get(i).getAsJsonObject().get("phrase") == null
                        && tuc.get(i).getAsJsonObject().get("meanings") == null)
                    continue;
                // A phrase entry resets countOther, and only meaning-only entries are counted. For
                // example, after one phrase and six meaning-only entries, the first four get their
                // meanings (countOther goes 1 to 4) and the fifth and sixth get none.
                if (tuc.get(i).getAsJsonObject().get("phrase") != null) {
                    rowMeaning.setPhrase(tuc.get(i).getAsJsonObject().get("phrase")
                            .getAsJsonObject(), tuc.get(i).getAsJsonObject()
                            .get("meanings"), this);
                    countOther = 0;
                } else if (countOther <= 3) {
                    countOther++;
                    rowMeaning.setPhrase(null, tuc.get(i).getAsJsonObject()
                            .get("meanings"), this);
                }
                linear.addView(rowMeaning);

            }
            // Reattached on every render: a press on playAudio plays the US audio, acting only on
            // ACTION_DOWN so one touch starts one player, and returning false so the touch still
            // reaches the view.
            dialog.findViewById(R.id.playAudio).setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
                            if (!helper.isInternetConnected()) {
                                helper.toast("Please connect to internet for the audio!");
                            } else {

                                final ImageView imageView = (ImageView) v;
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                imageView
                                        .setImageResource(R.drawable.ic_sound_active);
                                try {
                                    mediaPlayer.setDataSource(en_us_mp3);
                                    mediaPlayer.prepareAsync();
                                    mediaPlayer
                                            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(
                                                        MediaPlayer mediaPlayer) {
                                                    mediaPlayer.start();

                                                }
                                            });
                                    mediaPlayer
                                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    imageView
                                                            .setImageResource(R.drawable.ic_sound);
                                                    mediaPlayer.release();
                                                }
                                            });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            return false;
                        }
                    });
            // The full tuc array is kept as JSON text so that a saved row can be parsed back by
            // getTranslate without a network call.
            mean = tuc.toString();

            Log.v("word", currentWord + " " + mean);
        } else {

            // With no meanings, a word that has capitals is retried in lowercase through
            // translate, for example "Paris" becomes "paris"; that return skips the examples and
            // the lookup counter. Only an all-lowercase word with no meanings shows the not-found
            // view.
            if (!currentWord.toLowerCase().equals(currentWord)) {
                translate(currentWord.toLowerCase());
                return;
            }
            dialog.findViewById(R.id.cannotfound)
                    .setVisibility(View.VISIBLE);
        }
        LinearLayout examplesLayout = (LinearLayout) dialog.findViewById(R.id.examples);
        examplesLayout.removeAllViews();
        if (examples != null) {
            for (int i = 0; i < examples.size(); i++) {
                TextView addTextView = new TextView(activity);
                TextView addTextView2 = new TextView(activity);
                addTextView.setText(Html.fromHtml(examples.get(i)
                        .getAsJsonObject().get("first").getAsString()));
                CustomSpanWordUtils.init(addTextView, this);
                examplesLayout.addView(addTextView);
                addTextView2
                        .setBackgroundResource(R.drawable.border_bottom);
                addTextView2
                        .setText(Html.fromHtml("-> <i>"
                                + examples.get(i).getAsJsonObject().get("second")
                                .getAsString() + "</i>"));
                examplesLayout.addView(addTextView2);
            }
        }
        // str_examples is set, and the tabs shown, only when there are both meanings and examples;
        // with no examples a single placeholder line is added instead.
        if ((examples == null || examples.size() == 0)) {
            TextView addTextView = new TextView(activity);
            addTextView.setText("No example found!");
            examplesLayout.addView(addTextView);
        } else {
            if (countTuc > 0) {
                dialog.findViewById(R.id.tabWrapper).setVisibility(View.VISIBLE);
                str_examples = examples.toString();
            }
        }
        // Sets the pressed state of both tabs to match whether the meaning list is visible, since
        // the tab touch handlers only change it on touch.
        if (dialog.findViewById(R.id.meaningWrapper).getVisibility() == View.VISIBLE) {
            dialog.findViewById(R.id.tab1).setPressed(true);
            dialog.findViewById(R.id.tab2).setPressed(false);

        } else {
            dialog.findViewById(R.id.tab1).setPressed(false);
            dialog.findViewById(R.id.tab2).setPressed(true);
        }
        // Counts completed renders; _hideSoftKeyboard uses this count to start hiding the keyboard
        // after more than 10 lookups.
        helper.setIntPref("count_looked_up", helper.getIntPref("count_looked_up", 0) + 1);
    }

    /**
     * Runs a lookup for word. With a stored row, it shows the saved data and returns unless data
     * is missing or forceSearch is true; otherwise it resets the view and starts getFromOcoder.
     * Stored rows and any network connection both allow a lookup; with neither, only a toast
     * appears.
     */
    public void getTranslate(final String word, boolean forceSearch) {
        currentWord = word;
        // The session is cleared first so the count and the row query below see the database as it
        // is now, not entities cached earlier.
        daoSession.clear();
        count = vocabularyDao.queryBuilder()
                .where(VocabularyDao.Properties.Word.eq(currentWord))
                .count();
        if (!helper.isInternetConnected() && count <= 0) {
            helper.toast("Please check your internet!");

        } else {
            dialog.findViewById(R.id.cannotfound).setVisibility(View.GONE);
            // The word-list button is shown only when the host is not the list screen itself and
            // the database holds at least one row.
            if (!(activity instanceof ListVocDicActivity) && vocabularyDao.loadAll().size() > 0) {
                dialog.findViewById(R.id.imgWordList).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.imgWordList).setVisibility(View.GONE);
            }
            imgSave.setVisibility(View.GONE);
            en_uk_mp3 = "";
            en_uk_pron = "";
            en_us_mp3 = "";
            en_us_pron = "";
            str_examples = "";
            mean = "";
            ((LinearLayout) dialog.findViewById(R.id.meaning)).removeAllViews();
            ((LinearLayout) dialog.findViewById(R.id.examples)).removeAllViews();


            Vocabulary vocabulary = null;
            boolean needLoad = true;
            // count 0 means the word is not saved, so the save icon starts as the outline.
            if (count == 0) {
                imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
            } else {
                dialog.show();
                vocabulary = vocabularyDao.queryBuilder()
                        .where(VocabularyDao.Properties.Word.eq(currentWord))
                        .list().get(0);
                // A stored row that is not a favorite is passed to _saveFavorite, which deletes
                // it, so only favorite rows survive reopening. Its saved data is still shown this
                // time.
                if (vocabulary.getFavorite()) {
                    imgSave.setImageResource(R.drawable.ic_action_favorite);
                } else {
                    imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
                    _saveFavorite(vocabulary);
                }
                imgSave.setVisibility(View.VISIBLE);
                en_uk_mp3 = vocabulary.getEn_uk_mp3();
                en_us_mp3 = vocabulary.getEn_us_mp3();
                en_uk_pron = vocabulary.getEn_uk_pron();
                en_us_pron = vocabulary.getEn_us_pron();
                setEnUK();
                setEnUs();
                Gson gson = new Gson();
                JsonArray examples = new JsonArray();
                // Rows with saved examples do not need a reload. When examples are null, an empty
                // array is rendered and the word is fetched again.
                if (vocabulary.getExamples() != null) {
                    examples = gson.fromJson(vocabulary.getExamples(), JsonArray.class);
                    needLoad = false;
                }
                // Gson returns null for a null or empty string, so a row saved before its meanings
                // arrived (mean still "") sets needLoad and is fetched again.
                if (gson.fromJson(vocabulary.getMean(), JsonArray.class) != null) {
                    setMeaningAndExamples(gson.fromJson(vocabulary.getMean(), JsonArray.class), examples);
                } else needLoad = true;
                // Stops here when the stored row had both meanings and examples and the call was
                // not forced from the translate button.
                if (!needLoad&&!forceSearch) {
                    return;
                }
            }
            // The language is read once and passed down, so the request uses the language that was
            // selected when it started.
            final String lang = helper.getprefString("lang");
            dialog.show();
            _hideSoftKeyboard();
            dialog.findViewById(R.id.cannotfound).setVisibility(View.GONE);
            // Hides the tabs, pronunciations and audio button and shows the loading indicator
            // until a network callback hides it again.
            dialog.findViewById(R.id.tabWrapper).setVisibility(View.GONE);
            dialog.findViewById(R.id.loadingDic).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.playAudio).setVisibility(View.GONE);
            dialog.findViewById(R.id.pronUsWrapper).setVisibility(
                    View.GONE);
            dialog.findViewById(R.id.pronUkWrapper).setVisibility(
                    View.GONE);
            dialog.findViewById(R.id.playAudio).setVisibility(View.GONE);
            getFromOcoder(vocabulary, word, lang);

        }

    }

    /**
     * The listener receives callback("ok") each time the dialog is dismissed.
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Plays speech for word from ads.DictionaryDialogGlobegetspeechWord, with spaces changed to
     * '+' and newlines to '.'; for example "good morning" becomes "good+morning". The playAudio
     * icon shows the active image until playback completes, and the player is then released.
     */
    public void speechWord(String word) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.playAudio);
        imageView.setImageResource(R.drawable.ic_sound_active);
        try {
            mediaPlayer.setDataSource(ads.DictionaryDialogGlobegetspeechWord + word.replace(' ', '+').replace('\n', '.'));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();

                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    imageView.setImageResource(R.drawable.ic_sound);
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * When word is non-empty and already current, only reshows the dialog. Otherwise records it
     * and runs on the UI thread, so the view changes work from any calling thread. A blank word
     * just shows the dialog; any other word is trimmed, put in the input with the cursor at its
     * end, and looked up without forcing.
     */
    public void translate(final String word) {
        if (word.length() > 0 && word.equals(currentWord)) {
            dialog.show();
            return;
        }
        currentWord = word;
        final String trim = word.trim();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (trim.isEmpty()) {
                    dialog.show();
                } else {
                    word_input.setText(trim);
                    word_input.setSelection(trim.length());
                    getTranslate(word_input.getText().toString(), false);
                }
            }
        });
    }

    /**
     * This object is passed as the listener to RowMeaning.setPhrase and CustomSpanWordUtils.init;
     * each call logs the word and delegates to translate.
     */
    @Override
    public void translateWord(String word) {
        Log.v("word", word);
        translate(word);
    }

}
