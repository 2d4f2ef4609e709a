/*
 * Plays one listening lesson's audio in an Android fragment and shows its dialog text, vocabulary,
 * grammar notes and a multiple-choice quiz. The host passes the lesson through init before the
 * view is built. onCreateView then gets the DAOs, shows a blocking spinner, binds the views and
 * calls createView, which points the MediaPlayer at a local file or the server URL and wires the
 * expand, play, repeat and like controls. isPrepaired holds the player state (0 idle, 1 preparing,
 * 2 ready), and the play button and seek bar act only in state 2. A Handler re-posts
 * mUpdateTimeTask to move the seek bar, and lesson changes are saved through lessonDao.
 */
package com.ixvodor.englishgrammer.listen.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.animation.DropDownAnim;
import com.ixvodor.englishgrammer.listen.englishlisteningfull.ListeningActivity;
import com.ixvodor.englishgrammer.listen.helper.Config;
import com.ixvodor.englishgrammer.listen.helper.Utilities;
import com.ixvodor.englishgrammer.listen.model.AudioLesson;
import com.ixvodor.englishgrammer.listen.model.AudioLessonDao;
import com.ixvodor.englishgrammer.listen.model.AudioQuestion;
import com.ixvodor.englishgrammer.listen.model.AudioQuestionDao;
import com.ixvodor.englishgrammer.listen.model.DaoSession;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.TranslateWordListenner;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.rey.material.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayAudioFragment extends Fragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, TranslateWordListenner {
    /**
     * onCompletion can swap this for a fresh player, so code that keeps a reference to the old
     * instance would be left holding a released player.
     */
    public MediaPlayer mp;
    public String base_filename;
    protected TrungstormsixHelper helper;
    private ImageView btnPlay;
    private RelativeLayout mediaplayer;
    /**
     * Milliseconds between refreshes of the seek bar and time labels.
     */
    protected int delayHandler = 10;
    /**
     * Position that playSong's prepared listener seeks to when it is above 1; afterwards it is set
     * to 1 so the seek happens only once. While it is 0, onCompletion replaces a player that
     * stopped early.
     */
    public long error_pos = 0;
    /**
     * While this is 0, playSong and setAudio use the local file when it exists; any other value
     * makes them stream from link instead.
     */
    private int isLoading = 0;
    /**
     * Player state: 0 no source prepared, 1 prepareAsync running, 2 prepared. The play button, the
     * seek handlers and onCompletion branch on it.
     */
    public int isPrepaired = 0;
    private AlphaAnimation fade_out;
    public boolean isRepeat = false;
    private ImageView btnRepeat;
    private ImageView btnLike;
    private LinearLayout showDialog;
    private LinearLayout showQuestion;
    private LinearLayout showGrammar;
    private LinearLayout showVocabularies;
    /**
     * Scale of the seek bar: a progress of 500 means half of the track.
     */
    protected int maxProgress = 1000;
    public SeekBar songProgressBar;
    public TextView songCurrentDurationLabel;
    public TextView songTotalDurationLabel;
    public ImageView imgDlExpand;
    public ImageView imgQtExpand;
    public ImageView imgGrExpand;
    public ImageView imgVocExpand;
    public LinearLayout QuestionContainer;
    public LinearLayout grammarContainer;
    public TextView tvVocabulary, tvDialog;
    /**
     * Heights are cached on the first click of each section. A value under 2 means "not yet
     * measured", and the grammar and question sections expand back to these heights.
     */
    protected int or_dlheight = 0;
    protected int or_grheight = 0;
    protected int or_height = 0;
    protected int or_vocheight = 0;
    private List<AudioLesson> lessons;
    public AudioLesson dl;
    public Utilities utils;
    AudioLessonDao lessonDao;
    AudioQuestionDao questionDao;
    DaoSession daoSession;
    View rootView;
    ProgressDialog progressDialog;
    RelativeLayout rlGrammarContainer, rlVocabularyContainer;
    String link;
    public String filename;
    public String reportText = null;
    public Handler mHandler = new Handler();
    TextView download_size;
    LinearLayout progress_download;
    /**
     * Views handed to CustomSpanWordUtils so tapped words can be translated. They are the dialog
     * and vocabulary views, plus one view per quiz question added by getQuesions.
     */
    List<TextView> tvs = new ArrayList<TextView>();

    /**
     * Refreshes the labels and the seek bar from the player, then queues itself again, so it runs
     * until a removeCallbacks call stops it. Example: total 120000 ms and current 30000 ms give
     * 0.25, so progress is 0.25 × 1000 = 250. A duration of 0 gives 0/0 = NaN, which the int cast
     * turns into 0.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            // Displaying Total Duration time
            songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            double progress = (double) (currentDuration) / totalDuration;
            songProgressBar.setProgress((int) (progress * maxProgress));
            // Running this again after delayHandler milliseconds
            mHandler.postDelayed(this, delayHandler);
            // The spinner shown in onCreateView is closed on the first tick, so it stays up until
            // a prepared listener calls updateProgressBar.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Dragging has no effect on its own; the seek is applied when the touch ends in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Must be called before the view is created; if dl is still null, createView closes the host
     * activity.
     */
    public void init(AudioLesson lesson) {
        dl = lesson;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The DAOs come from the application's shared DaoSession, so the casts assume the
        // application is MyApplication.
        daoSession = ((MyApplication) getActivity().getApplication()).getDaoSession();
        lessonDao = daoSession.getAudioLessonDao();
        questionDao = daoSession.getAudioQuestionDao();
        // Failures while setting the volume stream or the keep-screen-on flag are swallowed, and
        // view creation goes on.
        try {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {

        }
        helper = new TrungstormsixHelper(getActivity());
        rootView = inflater.inflate(R.layout.fragment_player, container, false);
        // The dialog can't be cancelled by the user. It closes only on the first progress tick or
        // on the offline, no-file branch of createView.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Views must be bound before createView, which uses every one of them.
        _initViewVariable(rootView);
        createView();
        return rootView;
    }

    /**
     * On Android 11 and later the audio folder is a named subfolder of the public Documents
     * directory; earlier versions use the app's own external files directory. The result of mkdir
     * is ignored, so the directory is returned whether it already existed or was just created.
     */
    public File getFileDir() {
        File destination;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), getString(R.string.Folodername));
            destination.mkdir();
        } else {
            destination = getActivity().getExternalFilesDir(null);
            destination.mkdir();
        }
        return destination;
    }

    /**
     * Binds the layout views to fields. Dialog and vocabulary go into tvs first, and question
     * views are appended later, before initSpanClickDictionary runs at the end of createView.
     */
    private void _initViewVariable(View pView) {
        rlGrammarContainer = (RelativeLayout) pView.findViewById(R.id.grammarsContainer);
        rlVocabularyContainer = (RelativeLayout) pView.findViewById(R.id.vocabularyContainer);
        btnPlay = (ImageView) pView.findViewById(R.id.btnPlay);
        btnLike = (ImageView) pView.findViewById(R.id.btnLike);
        showDialog = (LinearLayout) pView.findViewById(R.id.showDialog);
        showQuestion = (LinearLayout) pView.findViewById(R.id.showQuestion);
        showGrammar = (LinearLayout) pView.findViewById(R.id.showGrammar);
        showVocabularies = (LinearLayout) pView.findViewById(R.id.showVocabularies);
        mediaplayer = (RelativeLayout) pView.findViewById(R.id.mediaplayer);
        imgDlExpand = (ImageView) pView.findViewById(R.id.imgDlExpand);
        imgQtExpand = (ImageView) pView.findViewById(R.id.imgQtExpand);
        imgGrExpand = (ImageView) pView.findViewById(R.id.imgGrExpand);
        imgVocExpand = (ImageView) pView.findViewById(R.id.imgVocExpand);
        tvDialog = (TextView) pView.findViewById(R.id.dialogText);
        tvVocabulary = (TextView) pView.findViewById(R.id.vocabularyText);
        QuestionContainer = (LinearLayout) pView.findViewById(R.id.Question);
        grammarContainer = (LinearLayout) pView.findViewById(R.id.Grammars);
        btnRepeat = (ImageView) pView.findViewById(R.id.btnRepeat);
        songProgressBar = (SeekBar) pView.findViewById(R.id.songProgressBar);
        songCurrentDurationLabel = (TextView) pView.findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = (TextView) pView.findViewById(R.id.songTotalDurationLabel);
        progress_download = (LinearLayout) pView.findViewById(R.id.progress_load_audio);
        tvs.add(tvDialog);
        tvs.add(tvVocabulary);
    }

    public void createView() {
        if (dl == null) {
            getActivity().finish();
            return;
        }
        // The remote source is link plus the lesson's audio file name.
        link = Config.SERVER;
        base_filename = getFileDir().toString();
        // For an audio name "a.mp3" the local file is "<dir>/a.mp3", and an unfinished download is
        // marked by "<dir>/a.mp3.temp".
        filename = base_filename + "/" + dl.getAudio();
        Log.d("PlayerAudioData", "createView: " + filename);
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        utils = new Utilities();
        songProgressBar.setOnSeekBarChangeListener(this);
        mp.setOnCompletionListener(this);
        dl.getTitle();
        // Html.fromHtml collapses raw newlines, so they are turned into <br> to keep the dialog's
        // line breaks.
        tvDialog.setText(Html.fromHtml(dl.getDialog().replaceAll("\n", "<br>")));
        // Questions are built here, before initSpanClickDictionary at the end, so their text views
        // are already in tvs when word tapping is set up.
        getQuesions(dl.getQuestion());
        File music_file = new File(filename);
        File temp_song_file = new File(filename + ".temp");
        Log.d("PlayerAudioData", "createView: TEMP " + filename + ".temp");
        // Cleanup runs only when online, so a download can be fetched again. Offline, any existing
        // file is kept and played.
        if (helper.isInternetConnected()) {
            if (music_file.exists() && temp_song_file.exists()) {
                // An unfinished download left a temp file behind, drop both
                music_file.delete();
                temp_song_file.delete();
            } else {
                // A complete file without a temp marker means the download finished, so the
                // downloaded flag is set if it isn't already 1.
                if (music_file.exists() && dl.getDownloaded() != 1) {
                    updateDownloaded();
                }
            }
            if (temp_song_file.exists()) {
                temp_song_file.delete();
            }
        }
        // Prepares the audio ahead of time without starting it. When offline with no file,
        // isPrepaired stays 0, the spinner is closed and the play button shows a toast instead.
        if (music_file.exists() || helper.isInternetConnected()) {
            setAudio();
        } else {
            progressDialog.dismiss();
        }
        // When this animation ends, the mediaplayer layout is set to GONE.
        fade_out = getFadeOutAnim(mediaplayer);

        // Vocabulary text of 20 characters or fewer counts as empty, and the whole vocabulary
        // container is hidden.
        if (dl.getVocabulary() != null && dl.getVocabulary().length() > 20) {
            tvVocabulary.setText(Html.fromHtml(dl.getVocabulary()));
            showVocabularies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The height is recorded, but the toggle itself works only by switching
                    // visibility between GONE and VISIBLE.
                    if (or_vocheight < 2) {
                        or_vocheight = tvVocabulary.getHeight();
                    }
                    if (tvVocabulary.getVisibility() == View.GONE) {
                        tvVocabulary.setVisibility(View.VISIBLE);
                        imgVocExpand.setImageResource(R.drawable.drop_down_arrow);
                    } else if (tvVocabulary.getVisibility() == View.VISIBLE) {

                        tvVocabulary.setVisibility(View.GONE);
                        imgVocExpand.setImageResource(R.drawable.right);
                    }
                }
            });
        } else {
            rlVocabularyContainer.setVisibility(View.GONE);
        }

        // The grammar field is a JSON array; 40 characters or fewer is treated as no grammar, and
        // the container is hidden.
        if (dl.getGrammars() != null && dl.getGrammars().length() > 40) {
            getGrammars();
            showGrammar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first click measures the height while expanded. Afterwards a height
                    // under 30 px counts as collapsed, and DropDownAnim grows the container back
                    // to or_grheight; otherwise it shrinks it.
                    if (or_grheight < 2) {
                        or_grheight = grammarContainer.getHeight();
                    }
                    if (grammarContainer.getHeight() < 30) {
                        DropDownAnim dropDownAnim = new DropDownAnim(grammarContainer, or_grheight, true);
                        grammarContainer.startAnimation(dropDownAnim);
                        imgGrExpand.setImageResource(R.drawable.drop_down_arrow);
                    } else {
                        DropDownAnim dropDownAnim = new DropDownAnim(grammarContainer, or_grheight, false);
                        grammarContainer.startAnimation(dropDownAnim);
                        imgGrExpand.setImageResource(R.drawable.right);
                    }
                }
            });
        } else {
            rlGrammarContainer.setVisibility(View.GONE);
        }

        // Toggles the dialog text between GONE and VISIBLE. A view in INVISIBLE state is only
        // measured and logged.
        showDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (or_dlheight < 2) {
                    or_dlheight = tvDialog.getHeight();
                }
                if (tvDialog.getVisibility() == View.GONE) {
                    tvDialog.setVisibility(View.VISIBLE);
                    imgDlExpand.setImageResource(R.drawable.drop_down_arrow);
                } else if (tvDialog.getVisibility() == View.VISIBLE) {
                    tvDialog.setVisibility(View.GONE);
                    imgDlExpand.setImageResource(R.drawable.right);
                } else {

                    if (or_dlheight < 2) {
                        or_dlheight = tvDialog.getHeight();
                    }
                    int height = tvDialog.getHeight();
                    Log.v("height", "height" + height);

                }
            }
        });

        // Same scheme as the grammar section, but here a height under 100 px counts as collapsed.
        showQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (or_height < 2) {
                    or_height = QuestionContainer.getHeight();
                }
                if (QuestionContainer.getHeight() < 100) {
                    DropDownAnim dropDownAnim = new DropDownAnim(QuestionContainer, or_height, true);
                    QuestionContainer.startAnimation(dropDownAnim);
                    imgQtExpand.setImageResource(R.drawable.drop_down_arrow);
                } else {

                    DropDownAnim dropDownAnim = new DropDownAnim(QuestionContainer, or_height, false);
                    QuestionContainer.startAnimation(dropDownAnim);
                    imgQtExpand.setImageResource(R.drawable.right);
                }
            }
        });
        // onTouch runs for every MotionEvent delivered, not once per click, so these buttons act on
        // the press alone. Returning false leaves the view's normal touch handling in place.
        btnPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
                // A press during playback pauses; the position is kept, so the next press resumes
                // with start.
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        // Changing button image to play button
                        btnPlay.setPressed(false);
                        btnPlay.setBackgroundResource(R.drawable.play);
                    }
                } else {
                    // State 2 means prepared, so start can be called directly and the progress
                    // ticks restarted.
                    if (mp != null && isPrepaired == 2) {
                        mp.start();
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Changing button image to pause button
                        btnPlay.setPressed(true);
                        btnPlay.setBackgroundResource(R.drawable.pause);
                        updateProgressBar();
                    } else if (isPrepaired == 0) {
                        // Online, playSong may stream from the server; offline, it plays only if
                        // the local file exists.
                        if (helper.isInternetConnected()) {
                            playSong(0);
                            btnPlay.setSelected(true);
                            btnPlay.setBackgroundResource(R.drawable.pause);
                        } else if (new File(filename).exists()) {
                            playSong(0);
                        } else {
                            helper.toast("Please connect to internet to get audio!");
                        }
                    }
                }
                return false;
            }
        });

        // Toggles the flag that onCompletion reads to decide whether to play again.
        btnRepeat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
                if (isRepeat) {
                    isRepeat = false;
                    Toast.makeText(getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    v.setPressed(false);
                    v.setSelected(false);
                } else {
                    // make repeat to true
                    isRepeat = true;
                    Toast.makeText(getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    v.setPressed(true);
                    v.setSelected(true);
                }

                return false;
            }
        });

        btnLike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
                // (liked + 1) % 2 flips between 0 and 1: a lesson with liked 1 becomes 0, and one
                // with 0 becomes 1.
                int isLike = (dl.getLiked() + 1) % 2;
                dl.setLiked(isLike);
                // sync stays 1 only when online and sync was already nonzero; in every other case
                // it is reset to 0.
                if (helper.isInternetConnected() && dl.getSync() != 0) {
                    dl.setSync(1);
                } else {
                    dl.setSync(0);
                }
                // The new like state is saved before the button images change.
                lessonDao.update(dl);
                if (isLike == 1) {
                    btnLike.setBackgroundResource(R.drawable.like);
                    btnLike.setSelected(true);
                } else {
                    btnLike.setBackgroundResource(R.drawable.greylike);
                    btnLike.setSelected(false);
                }
                dl.setLiked(isLike);
                return false;
            }
        });

        // Shows the stored like state when the view opens.
        if (dl.getLiked() == 1) {
            btnLike.setBackgroundResource(R.drawable.like);
            btnLike.setSelected(true);
        } else {

            btnLike.setBackgroundResource(R.drawable.greylike);
            btnLike.setSelected(false);
        }

        initSpanClickDictionary(tvs);
    }

    /**
     * Parses dl's grammar JSON, an array of objects with "title", "sentence" and "id", and
     * inflates one row per object. A JSON error stops the loop, but rows already added stay. The
     * arrow is then set to expanded, which matches the container's starting state.
     */
    public void getGrammars() {
        try {
            JSONArray grammars = new JSONArray(dl.getGrammars());
            int len = grammars.length();
            for (int i = 0; i < len; i++) {
                JSONObject grammar = grammars.getJSONObject(i);
                String title = grammar.getString("title");
                RelativeLayout theCell = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.row_grammar, null);
                TextView tvSentence = (TextView) theCell.findViewById(R.id.GrammarSentence);
                tvSentence.setText(Html.fromHtml(grammar.getString("sentence")));
                TextView tvTitle = (TextView) theCell.findViewById(R.id.GrammarTitle);
                tvTitle.setText(Html.fromHtml(title));
                grammarContainer.addView(theCell);
                // Read into a local so the click handler can capture it and pass it to
                // openGrammar.
                String id = grammar.getString("id");
                theCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGrammar(id, title);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        imgGrExpand.setImageResource(R.drawable.drop_down_arrow);
    }

    /**
     * Builds the quiz from a JSON array of question row ids, loading each question through
     * questionDao. answered and scores are indexed by question, and a radio group's listener fills
     * both the first time an answer is picked. So scores[i] is never null once answered[i] is
     * true, and the summing loop after the all-answered check can unbox safely.
     */
    public void getQuesions(String questions) {
        JSONArray questionsJson;
        try {
            questionsJson = new JSONArray(questions);
            final ArrayList<AppCompatRadioButton> correctBtns = new ArrayList<AppCompatRadioButton>();
            int len = questionsJson.length();
            final Boolean[] answered = new Boolean[len];
            final Integer[] scores = new Integer[len];

            for (int i = 0; i < len; i++) {
                answered[i] = false;
                Long question_id = Long.valueOf(questionsJson.getString(i));
                AudioQuestion question = questionDao.loadByRowId(question_id);
                StringBuffer s = new StringBuffer(question.getQuestion());
                // Number is not available, add number to the question
                if (!Character.isDigit(s.charAt(0))) {
                    s.insert(0, (i + 1) + ". ");
                }

                TextView tv = new TextView(getActivity());
                tv.setText(Html.fromHtml(s.toString()));
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setTextSize(17);
                // Added to tvs so quiz text also supports word tapping.
                tvs.add(tv);
                QuestionContainer.addView(tv);
                RadioGroup rg = new RadioGroup(getActivity());


                JSONArray answers = new JSONArray(question.getAnswers());

                for (int j = 0; j < answers.length(); j++) {
                    AppCompatRadioButton rb = new AppCompatRadioButton(getActivity());
                    rb.setText(Html.fromHtml(answers.getString(j)));

                    // The answer counts as correct only if its raw string, before HTML conversion,
                    // is exactly equal to the stored correct string. correctBtns collects such
                    // buttons across all questions.
                    if (answers.getString(j).equals(question.getCorrect())) {
                        correctBtns.add(rb);
                    }
                    rg.addView(rb);
                }
                final int questionIndex = i;
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        answered[questionIndex] = true;
                        AppCompatRadioButton rb = (AppCompatRadioButton) group.findViewById(checkedId);
                        // The score starts at 0 and becomes 1 only if the checked button is one of
                        // the collected correct buttons.
                        scores[questionIndex] = 0;
                        for (AppCompatRadioButton crb : correctBtns) {
                            if (crb == rb) {
                                scores[questionIndex] = 1;
                                return;
                            }
                        }
                    }
                });
                QuestionContainer.addView(rg);
            }

            Button btn = new Button(getActivity());
            btn.setText("Check Answers");
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.bg_red_back);

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels.
            layoutParam.setMargins(30, 20, 30, 0);
            QuestionContainer.addView(btn, layoutParam);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Scoring is refused until every radio group has had an answer picked.
                    for (Boolean answer : answered) {
                        if (!answer) {
                            helper.toast("Please answer all questions first!");
                            return;
                        }
                    }
                    // Every correct answer is highlighted in green, whatever was chosen.
                    for (AppCompatRadioButton rb : correctBtns) {
                        rb.setTypeface(null, Typeface.BOLD);
                        rb.setTextSize(17);
                        rb.setTextColor(getResources().getColor(R.color.light_green));
                    }
                    int score = 0;
                    for (Integer s : scores) {
                        score += s;
                    }
                    // Integer division: 4 of 5 gives 80 and marks the lesson status 2, while 3 of
                    // 4 gives 75 and leaves the status unchanged.
                    int scorePercent = score * 100 / len;
                    helper.toast("Your Score is: " + score + "/" + len + "  (" + scorePercent + "%)");
                    if (scorePercent >= 80) {
                        dl.setStatus(2);
                        lessonDao.update(dl);

                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        imgQtExpand.setImageResource(R.drawable.drop_down_arrow);
    }

    /**
     * Resets the player, picks the local file if it exists and isLoading is 0 (otherwise the
     * server URL), and prepares asynchronously. Unlike setAudio, playback starts as soon as
     * preparation ends. The prepared callback comes through the looper of the thread that created
     * the player, so registering it right after prepareAsync on that thread still catches it.
     */
    public void playSong(int position) {
        try {
            mp.reset();
            File music_file = new File(filename);
            if (music_file.exists() && isLoading == 0) {
                mp.setDataSource(filename);
            } else {
                mp.setDataSource(link + dl.getAudio());
            }
            mp.prepareAsync();
            dl.getTitle();
            isPrepaired = 1;
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    isPrepaired = 2;
                    mediaPlayer.start();
                    // Seeks once to a stored position above 1, then sets it to 1 so later prepares
                    // begin at the start.
                    if (error_pos > 1) {
                        mediaPlayer.seekTo((int) error_pos);
                        error_pos = 1;
                    }
                    btnPlay.setSelected(false);
                    btnPlay.setPressed(true);
                    songProgressBar.setProgress(0);
                    songProgressBar.setMax(maxProgress);
                    updateProgressBar();
                }
            });
        } catch (IllegalArgumentException e) {
            // Any failure to set the source or prepare clears the downloaded flag and saves the
            // lesson.
            e.printStackTrace();
            dl.setDownloaded(0);
            lessonDao.update(dl);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            dl.setDownloaded(0);
            lessonDao.update(dl);
        } catch (IOException e) {
            e.printStackTrace();
            dl.setDownloaded(0);
            lessonDao.update(dl);
        }
    }

    /**
     * Same source choice as playSong, but it only prepares: the prepared listener sets state 2 and
     * starts the progress ticks, which also close the spinner, while the play button still waits
     * for the user.
     */
    public void setAudio() {
        btnPlay.setSelected(true);
        try {
            mp.reset();
            File music_file = new File(filename);
            if (music_file.exists() && isLoading == 0) {
                mp.setDataSource(filename);

            } else {
                mp.setDataSource(link + dl.getAudio());
                Log.d("PlayerAudioData", "setAudio: " + link + dl.getAudio());

            }
            mp.prepareAsync();
            isPrepaired = 1;
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    isPrepaired = 2;
                    btnPlay.setSelected(false);
                    btnPlay.setPressed(false);
                    songProgressBar.setProgress(0);
                    songProgressBar.setMax(maxProgress);
                    updateProgressBar();
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dl.setDownloaded(0);
            lessonDao.update(dl);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            dl.setDownloaded(0);
            lessonDao.update(dl);
        } catch (IOException e) {
            e.printStackTrace();
            dl.setDownloaded(0);
            lessonDao.update(dl);
        }
    }

    public void updateProgressBar() {
        // Removing before posting keeps exactly one copy of the task queued, however often this is
        // called.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, delayHandler);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ticks are stopped while dragging, so they don't move the thumb under the user's finger.
        if (isPrepaired == 2) {
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        // Maps the thumb back to milliseconds: progress 500 on a 180000 ms track gives 500 ×
        // 180000 / 1000 = 90000.
        int currentPosition = seekBar.getProgress() * mp.getDuration() / maxProgress;
        if (isPrepaired == 2) {
            mp.seekTo(currentPosition);
            updateProgressBar();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Ending more than 201 ms before the duration counts as an early stop. For a 60000 ms
        // track, stopping at 40000 is early, while 59900 + 201 = 60101 is not below 60000, so
        // 59900 counts as a normal end.
        long currentPosition = mp.getCurrentPosition();
        if (currentPosition + 201 < mp.getDuration()) {
            try {
                // With no stored position, the stopped player is released and replaced by a fresh
                // one in state 0 (only the completion listener is reattached), and the volume keys
                // are switched to the system stream.
                if (error_pos == 0) {
                    mp.release();
                    mp = new MediaPlayer();
                    mp.setOnCompletionListener(this);
                    isPrepaired = 0;
                    getActivity().setVolumeControlStream(AudioManager.STREAM_SYSTEM);
                }
            } catch (IllegalArgumentException ex) {
                return;
            }
        }
        // On a completed player, start() plays again from the beginning; a new player is prepared
        // first.
        if (isRepeat && isPrepaired == 0) {
            playSong(0);
        } else if (isRepeat) {
            mp.pause();
            mp.start();
        } else {
            // Without repeat, the screen may sleep again and the progress ticks stop.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            btnPlay.setPressed(false);
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    /**
     * Loads R.anim.fade_out and casts it to AlphaAnimation, so that resource's root must be an
     * alpha animation. When it ends, the given view is set to GONE.
     */
    public AlphaAnimation getFadeOutAnim(final View view) {
        AlphaAnimation a = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return a;
    }

    /**
     * Posts to the UI thread, so it can be called from a background thread.
     */
    public void setDownloadingText(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                download_size.setText(text);
            }
        });

    }

    /**
     * Marks the lesson's audio as downloaded and saves it.
     */
    public void updateDownloaded() {
        dl.setDownloaded(1);
        lessonDao.update(dl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the ticks first so none run against a released player. Then the keep-screen-on
        // flag is cleared and the player released, with release errors ignored.
        mHandler.removeCallbacks(mUpdateTimeTask);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            if (mp != null) {
                mp.release();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers this fragment as the word-tap listener on every view in the list.
     */
    private void initSpanClickDictionary(List<TextView> tvs) {
        for (TextView tv : tvs) {
            CustomSpanWordUtils.init(tv, this);
        }
    }

    /**
     * The cast assumes the host is a ListeningActivity; any other host throws ClassCastException.
     */
    @Override
    public void translateWord(String word) {
        ((ListeningActivity) getActivity()).translate(word);
    }

    /**
     * If the separate grammar app package isn't installed, this opens the store page for this
     * app's own package. Otherwise it starts that app's detail activity by explicit component,
     * passing the grammar id and title as extras.
     */
    public void openGrammar(String id, String title) {
        if (!helper.isAppInstalled("com.ixvodor.englishgrammer.listen.englishgrammar")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));

            }
        } else {
            Intent newScreen = new Intent();
            newScreen.setComponent(new ComponentName("com.ixvodor.englishgrammer.listen.englishgrammar", "com.ixvodor.englishgrammer.listen.englishgrammar.DetaiActivity"));
            newScreen.putExtra("id", id);
            newScreen.putExtra("title", title);
            startActivity(newScreen);

        }
    }

}
