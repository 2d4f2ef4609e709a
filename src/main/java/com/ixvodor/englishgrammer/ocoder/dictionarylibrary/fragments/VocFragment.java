/*
 * Shows one vocabulary entry, loaded by row id, with its word, UK pronunciation and a favourite
 * toggle, and rates the user's spoken attempt through the platform speech recognizer. newInstance
 * stores the id in the arguments, onCreate loads the Vocabulary from it, and onCreateView binds
 * the views and builds the DAO that favorite writes through. A speak tap starts recognition;
 * onActivityResult scores each candidate with compareString, turns the best score into zero to
 * five stars and saves them in a preference keyed by the vocabulary id. The fragment also acts as
 * the TranslateWordListenner for the title text, sending words to one lazily created dictionary
 * dialog.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DicApp;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.TranslateWordListenner;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.TrungstormsixHelper;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.VocabularyDao;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment showing a single vocabulary entry.
 * Activities that contain this fragment must implement the
 * {@link VocFragment.OnFragmentInteractionListener} interface.
 * Use the {@link VocFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VocFragment extends Fragment implements TranslateWordListenner{
    /**
     * Argument key under which newInstance stores the row id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "voc";
    private Long vocId;
    ImageView imgFav, playAudio;

    MediaPlayer player;
    private OnFragmentInteractionListener mListener;
    VocabularyDao vocabularyDao;
    private Vocabulary vocabulary;

    TrungstormsixHelper helper;
    DictionaryDialogGlobe dicDialog;

    /**
     * Request code passed to startActivityForResult in checkSpeak; onActivityResult handles only
     * results carrying it.
     */
    protected static final int RESULT_SPEECH = 1;


    TextView tvTitle, tvPronun;
    ImageView btnSpeak;
    private int stars = 0;

    View rootView;

    public VocFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param vocId vocabulary row id.
     * @return A new instance of fragment VocFragment.
     */
    public static VocFragment newInstance(Long vocId) {
        VocFragment fragment = new VocFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, vocId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setFav() {
        // Filled heart when the entry is a favourite, outline otherwise; called at view setup and
        // after each toggle.
        imgFav.setImageResource(vocabulary.getFavorite() ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline);
    }

    public void ClickView() {
        checkSpeak();
    }

    /**
     * Launches free-form US English recognition with a prompt naming the current word; the spoken
     * candidates come back in onActivityResult. Requires vocabulary to be set.
     */
    public void checkSpeak() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        // Display an hint to the user about what he should say.

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Try to say: " + vocabulary.getWord() + "!");

        // When no activity can handle speech recognition, the exception is swallowed and the tap
        // does nothing.
        try {
            startActivityForResult(intent, RESULT_SPEECH);
        } catch (ActivityNotFoundException e) {

        }
    }


    /**
     * Scores how closely str2 matches str1 from 0 to 100: one point per character of str1 found
     * anywhere in str2, one more per character equal at the same index, minus the length
     * difference, then halved and divided by str1's length. For example, cat against cut gives 2 +
     * 2 = 4 with no length penalty, so 4 / 2 / 3 * 100 ≈ 66.7. Each character earns at most two
     * points, so 100 is reached only when the trimmed strings are equal. Comparison is
     * case-sensitive.
     */
    public float compareString(String str1, String str2) {
        if (str1.equals(str2)) return 100;

        if (str1.trim().equals(str2.trim())) return 100;

        str1 = str1.trim();
        str2 = str2.trim();

        char[] separated = str1.toCharArray();
        int count = 0;

        // characters of str1 that occur anywhere in str2
        for (char c : separated) {
            if (str2.indexOf(c) >= 0) count++;
        }

        // characters matching at the same position
        int i = 0;
        for (char c : separated) {
            if (i >= str2.length()) break;
            if (c == str2.charAt(i)) count++;
            i++;
        }

        // Penalises extra or missing characters, e.g. cats against cat loses one point, giving 5 /
        // 2 / 4 * 100 = 62.5.
        count = count - (Math.abs(str1.length() - str2.length()));
        if (count < 0) count = 0;
        float value = (float) count / 2.0F / separated.length * 100;
        Log.v("text", str1 + " " + str2 + " Total words: " + separated.length + " Count: " + count + " " + "Percent value: " + value);
        return value;
    }

    /**
     * Flips the favourite flag, persists it through the DAO built in onCreateView, and refreshes
     * the icon.
     */
    public void favorite(ImageView view) {
        vocabulary.setFavorite(!vocabulary.getFavorite());
        vocabularyDao.update(vocabulary);
        setFav();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Keeps the best score over all recognizer candidates, stopping early on an
                    // exact match.
                    float max = 0;
                    for (String result : text) {
                        float value = compareString(vocabulary.getWord(), result);
                        max = Math.max(max, value);
                        if (max == 100) break;
                        Log.v("text", result + " " + max);
                    }

                    // Maps 0–100 to 0–5 stars by rounding: 66.7 / 20 = 3.33 gives 3 stars, an
                    // exact match gives 5.
                    int starCount = Math.round(max / 20);
                    // Stored per entry under the vocabulary id followed by _stars, e.g. 42_stars.
                    helper.setIntPref(vocabulary.getId() + "_stars", starCount);
                    helper.getIntPref(vocabulary.getId() + "_stars", -1);

                }
                break;
            }

        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Requests full screen on the host window before the fragment's own creation runs.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Without arguments vocabulary is left as is, so it must come from setVoc before
        // onCreateView uses it; with arguments the loaded row replaces any entry set earlier.
        if (getArguments() != null) {
            vocId = getArguments().getLong(ARG_PARAM1);
            vocabulary = new DicApp(getContext()).getDaoSession().getVocabularyDao().loadByRowId(vocId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_voc, container, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tvVocTitle);
        tvPronun = (TextView) rootView.findViewById(R.id.tvPronun);
        imgFav = (ImageView) rootView.findViewById(R.id.imgFav);
        btnSpeak = (ImageView) rootView.findViewById(R.id.start);

        // The DAO is kept for favorite; the entry itself was already loaded in onCreate.
        vocabularyDao = new DicApp(getContext()).getDaoSession().getVocabularyDao();

        tvTitle.setText(vocabulary.getWord());
        // Registers this fragment, which implements TranslateWordListenner, with the title text.
        CustomSpanWordUtils.init(tvTitle, this);

        helper = new TrungstormsixHelper(getActivity());
        setFav();
        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite(imgFav);
            }
        });

        tvPronun.setText(vocabulary.getEn_uk_pron());

        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSpeak();
            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    /**
     * Plays the UK recording from the entry's mp3 source, releasing any earlier player first so
     * only one is held; playback starts once asynchronous preparation finishes.
     */
    public void playAudio(final ImageView view) {
        if (vocabulary == null) {
            return;
        }
        view.setImageResource(R.drawable.ic_sound_active);
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(vocabulary.getEn_uk_mp3());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last player created by playAudio, if any.
        if (player != null) {
            player.release();
        }
    }

    /**
     * Replaces the displayed entry without reloading; onCreate overwrites it when arguments are
     * present.
     */
    public void setVoc(Vocabulary v) {
        this.vocabulary = v;
    }

    @Override
    public void translateWord(String word) {
        // The dictionary dialog is created on first use and reused for later words.
        if (this.dicDialog == null){
            this.dicDialog = new DictionaryDialogGlobe(getActivity());
        }

        this.dicDialog.translate(word);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
