/*
 * Runs a downloaded multiple-choice grammar test. On creation and on each retry it shows a
 * blocking progress dialog and fetches a question XML for the number, category and level from the
 * intent; when the download handler fires, it parses the saved 2.xml into one inflated question
 * row per element. Correct answers and explanations arrive encrypted and are decrypted with
 * MCrypt: the parser records each correct answer's position in correct_answer, while tapping an
 * answer row stores its position in user_answer. Checking requires every question answered, then
 * marks the rows, reveals explanations and report buttons, stores the score through
 * LessonDataSource and opens ResultActivity. The checked flag locks the highlight until testAgain
 * resets the arrays and downloads a new set.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.TranslateWordListenner;
import com.ixvodor.englishgrammer.ultimate.helper.AppConfig;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.MCrypt;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TestActivity extends AppCompatActivity implements TranslateWordListenner {

    /**
     * Starts at 10, is replaced by the intent's number extra in onCreate, then by the count of
     * question elements actually parsed, so scoring divides by the rows shown while the arrays
     * keep their original size.
     */
    protected int number_questions = 10;
    private Handler handler;
    /**
     * Display labels indexed by answer position, so answer 0 is shown as A. and answer 3 as D.
     */
    private String[] prefix_answer = {"A. ", "B. ", "C. ", "D. ", "E. ", "F. ", "G. ", "H. ", "J. "};
    MyApplication app;
    private MCrypt mcrypt;
    private int category;
    private int level;
    private DictionaryDialogGlobe dicDialog;
    /**
     * True for rows built with a non-empty explanation, so checkAnsers knows which explanation
     * blocks to reveal.
     */
    private Boolean[] explains;
    /**
     * One slot per question holding the tapped answer's position; null means unanswered, which
     * checkAnsers refuses to score.
     */
    public Integer[] user_answer;
    /**
     * Position of the answer whose text equals the decrypted correct value, filled by
     * parserFromXML; stays null when no answer text matches.
     */
    protected Integer[] correct_answer;
    /**
     * Set once a test is scored so test() stops moving the highlight; testAgain clears it.
     */
    protected boolean checked = false;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is fullscreen before any
        // content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSystemService(ACTIVITY_SERVICE);
        helper = new TrungstormsixHelper(this);

        super.onCreate(savedInstanceState);
        app = ((MyApplication) getApplication());
        Intent it = getIntent();
        // This extra sizes all three answer arrays below; a missing extra gives 10 slots.
        number_questions = it.getIntExtra("number", 10);
        category = it.getIntExtra("category", 0);
        level = it.getIntExtra("level", 0);
        mcrypt = new MCrypt();
        correct_answer = new Integer[number_questions];
        explains = new Boolean[number_questions];
        user_answer = new Integer[number_questions];
        setContentView(R.layout.test_layout);
        try {
            // The download is asynchronous, so rows are added later by the handler; this catch
            // covers only failures while starting it.
            getTestOnline();
        } catch (Exception e) {
            Log.v("err", "err " + e.toString());
        }
        findViewById(R.id.result).setVisibility(View.INVISIBLE);
        findViewById(R.id.start).setVisibility(View.GONE);
        sdk = Build.VERSION.SDK_INT;
        // The toolbar below becomes the support action bar, so any framework bar is hidden;
        // failures here, including a null bar, are swallowed.
        if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                ActionBar bar = getActionBar();
                bar.setDisplayShowHomeEnabled(false);
                bar.setDisplayShowTitleEnabled(false);
                bar.hide();
            } catch (Exception e) {
            }
        }
        dicDialog = new DictionaryDialogGlobe(this);

        // Load database
        datasource = new LessonDataSource(this);
        // The database is created, then opened, and stays open until onDestroy closes it;
        // checkAnsers writes scores through it.
        datasource.createDatabase();
        datasource.open();
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("TEST");
        setSupportActionBar(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        datasource.close();
    }

    public void onResume() {
        super.onResume();
    }

    int sdk = 0;

    /**
     * Retry path: refuses without a connection, clears the old rows and answer state, and
     * downloads a fresh set. The arrays are resized from number_questions, which by now holds the
     * parsed count of the last test.
     */
    public void testAgain(View v) {

        if (!helper.isInternetConnected()) {
            helper.toast("Please connect to internet for more test!");
            return;
        }
        findViewById(R.id.result).setVisibility(View.INVISIBLE);
        findViewById(R.id.check).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.txtrung)).removeAllViews();

        // Old rows are removed first because addRowType inserts each new row at its question index
        // and checkAnsers reads rows by child position.
        correct_answer = new Integer[number_questions];
        explains = new Boolean[number_questions];
        user_answer = new Integer[number_questions];
        getTestOnline();
        findViewById(R.id.start).setVisibility(View.GONE);
        checked = false;
    }

    TrungstormsixHelper helper;

    /**
     * Scores in two passes: the first stops at the first unanswered question, scrolls to its row
     * and shows a toast; the second marks every row and counts matches.
     */
    public void checkAnsers(View v) {
        LinearLayout main = (LinearLayout) findViewById(R.id.txtrung);
        for (int i = 0; i < number_questions; i++) {
            if (user_answer[i] == null) {
                try {
                    // Animates the ScrollView's scrollY from 0 to the unanswered row's top over
                    // 250 ms.
                    ObjectAnimator.ofInt(findViewById(R.id.scroll), "scrollY", 0, main.getChildAt(i).getTop()).setDuration(250).start();
                } catch (Exception e) {
                }
                helper.toast("Please answer all questions before check your result.");
                return;
            }
        }
        int result = 0;
        NumberFormat df;
        for (int i = 0; i < number_questions; i++) {
            LinearLayout row = (LinearLayout) main.getChildAt(i).findViewById(R.id.answers);
            int count = row.getChildCount();
            for (int j = 0; j < count; j++) {
                View line = row.getChildAt(j);
                TextView txt = (TextView) line.findViewById(R.id.answer);
                // Answer texts get CustomSpanWordUtils.init only here, after checking, while
                // question and explanation texts get it when their rows are built.
                CustomSpanWordUtils.init(txt, this);
            }
            if (correct_answer[i] == user_answer[i]) {
                // On a match only the correct row's result image appears, with the layout's own
                // drawable; on a mismatch the chosen row's image is switched to answer_false and
                // the report button appears as well.
                View line = row.getChildAt(correct_answer[i]);
                line.findViewById(R.id.img_result).setVisibility(View.VISIBLE);
                result++;
            } else {
                View line = row.getChildAt(correct_answer[i]);
                line.findViewById(R.id.img_result).setVisibility(View.VISIBLE);

                line = row.getChildAt(user_answer[i]);
                ImageView img = (ImageView) line.findViewById(R.id.img_result);
                img.setImageDrawable(getResources().getDrawable(R.drawable.answer_false));
                img.setVisibility(View.VISIBLE);
                main.getChildAt(i).findViewById(R.id.report).setVisibility(View.VISIBLE);
            }
            // Explanations stay hidden until checking and are revealed only for rows flagged in
            // explains.
            if (explains[i]) {
                main.getChildAt(i).findViewById(R.id.wrapExplain).setVisibility(View.VISIBLE);
            }
        }
        TextView txt_result = (TextView) findViewById(R.id.result);
        df = NumberFormat.getNumberInstance();
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        // Score out of 10 with two decimals in the device locale's format: 7 correct of 10 gives
        // 7.00, and 3 of 8 gives 3.75.
        String diem = df.format((float) result / (float) number_questions * 10);
        txt_result.setText("Your Score is: " + diem + " (" + result + "/" + number_questions + ")");
        txt_result.setVisibility(View.VISIBLE);
        findViewById(R.id.start).setVisibility(View.VISIBLE);
        findViewById(R.id.check).setVisibility(View.INVISIBLE);
        checked = true;

        // Stores correct and total counts, then opens ResultActivity with the same counts and a
        // scale transition.
        datasource.updateTested(result, number_questions);

        Intent it = new Intent(TestActivity.this, ResultActivity.class);
        it.putExtra("total", number_questions);
        it.putExtra("correct", result);
        it.putExtra("title", "Your Score");
        it.putExtra("cat_title", "");
        startActivity(it);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        try {
            ((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
        } catch (Exception e) {
        }
    }

    /**
     * Uses setBackgroundDrawable below Jelly Bean and setBackgroundResource from then on, based on
     * the sdk field set in onCreate.
     */
    public void setBackground(TextView t, int id) {
        if (sdk < Build.VERSION_CODES.JELLY_BEAN)
            t.setBackgroundDrawable(getResources().getDrawable(id));
        else
            t.setBackgroundResource(id);
    }

    /**
     * Highlights the tapped answer by clearing every sibling row to transparent and painting the
     * tapped row green; the choice itself is stored by the listener in addRowAnswer. The local sdk
     * shadows the field.
     */
    public void test(View v) {
        if (checked) return;
        int sdk = Build.VERSION.SDK_INT;
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setBackgroundColor(Color.TRANSPARENT);
        }
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundColor(Color.parseColor("#07D31E"));
        } else {
            v.setBackgroundColor(Color.parseColor("#07D31E"));
        }
    }

    LessonDataSource datasource;
    protected ProgressDialog dialog;

    /**
     * Shows a non-cancelable progress dialog, then starts a Download for the test URL with file
     * name 2.xml and a handler that dismisses the dialog and parses the file. Returns false in
     * every case.
     */
    private boolean getTestOnline() {
        dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle("Connecting to server. . .");
        dialog.setMessage("Please wait for a moment!");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // Created on the main thread, so handleMessage and the view inserts done by parserFromXML
        // run on the UI thread; report() later replaces this field.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
                parserFromXML();
            }

        };
        String url = testUrl();
        // parserFromXML reads 2.xml from the directory returned by getdatafile, so this file name
        // must match that path.
        new Download(this, url, "2.xml", handler).execute();
        Log.d("datagot", "getTestOnline: " + url);
        return false;
    }
    /**
     * For example, number 10, category 3 and level 1 give SERVER_TEST followed by
     * ?number=10&category=3&level=1; being protected, a subclass can override the source.
     */
    protected String testUrl() {
        return AppConfig.SERVER_TEST + "?number=" + number_questions + "&category=" + category + "&level=" + level;
    }

    /**
     * From API level R the folder is the Folodername subfolder of the public Documents directory;
     * earlier versions use the app-specific external files directory. The mkdir result is not
     * checked, so an existing folder is fine.
     */
    public File getdatafile() {
        File dataDirectory = null;
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R) {
            dataDirectory =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                    getString(R.string.Folodername));
            dataDirectory.mkdir();
        } else {
            dataDirectory = this.getExternalFilesDir(null);
            dataDirectory.mkdir();
        }
        return dataDirectory;

    }

    /**
     * Each element child of the root is one question with question, id, correct, explanation and
     * answer tags. The correct index is found by comparing the decrypted correct text with each
     * answer: answers Cat, Dog, Bird and correct Dog give correct_answer 1. Rows are numbered by
     * count, which skips text nodes between elements.
     */
    public String parserFromXML() {
        try {
            DocumentBuilderFactory dbf;
            dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            String datafile =getdatafile().toString();
            Log.d("datafile", "parserFromXML: "+datafile+"/2.xml");
            FileInputStream in = new FileInputStream(datafile+"/2.xml");
            Document xml = db.parse(in);
            in.close();
            NodeList lessonList = xml.getDocumentElement().getChildNodes();
            int count = 0;
            for (int i = 0; i < lessonList.getLength(); i++) {
                Node n = lessonList.item(i);
                if (n instanceof Element) {
                    Element lesson = (Element) n;
                    String question = lesson.getElementsByTagName("question").item(0).getTextContent();
                    String id = lesson.getElementsByTagName("id").item(0).getTextContent();

                    // get is right
                    String s = lesson.getElementsByTagName("correct").item(0).getTextContent();
                    String is_correct = new String(mcrypt.decrypt(s));
                    String explain = lesson.getElementsByTagName("explanation").item(0).getTextContent();
                    // An empty explanation or the literal text null counts as absent and is not
                    // decrypted, so addRowType hides the explanation block.
                    if (explain != null && !explain.equals("") && !explain.equals("null"))
                        explain = new String(mcrypt.decrypt(explain));
                    else
                        explain = null;
                    NodeList answerList = lesson.getElementsByTagName("answer");
                    String[] answers = new String[answerList.getLength()];
                    for (int j = 0; j < answerList.getLength(); j++) {
                        String answer = answerList.item(j).getTextContent();
                        answers[j] = answer;
                        // If two answers equal the correct text, the later index wins because the
                        // loop keeps overwriting.
                        if (is_correct.equals(answer))
                            correct_answer[count] = j;
                    }
                    NodeList articles = lesson.getElementsByTagName("article");
                    addRowType(count, id, question, answers, explain, articles);
                    count++;
                }
            }
            // Reached only when every element parsed. A missing tag makes item(0) null and ends
            // parsing through the NullPointerException catch, keeping the rows added so far.
            number_questions = count;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * This activity is passed as the listener to CustomSpanWordUtils.init; words arriving here are
     * looked up in the dictionary dialog created in onCreate.
     */
    @Override
    public void translateWord(String str) {
        dicDialog.translate(str);
    }

    /**
     * Builds one question row with numbered text, hidden id, optional explanation, article links
     * and answer rows, inserted at index i so its child position matches the array slot
     * checkAnsers reads.
     */
    private void addRowType(int i, final String q_id, String str, final String[] answers, String explain, NodeList articles) {
        LinearLayout main = (LinearLayout) findViewById(R.id.txtrung);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.question, main, false);
        ((TextView) v.findViewById(R.id.q_id)).setText(q_id);
        TextView tv = (TextView) v.findViewById(R.id.question);
        tv.setText((i + 1) + ". " + str);
        CustomSpanWordUtils.init(tv, this);
        // Defaults to false so checkAnsers finds a value in explains for every built row.
        explains[i] = false;

        if (explain != null && !explain.equals("")) {
            TextView tvExplain = (TextView) v.findViewById(R.id.explain);
            tvExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(Html.fromHtml(explain));
            CustomSpanWordUtils.init(tvExplain, this);
            explains[i] = true;
        } else {
            v.findViewById(R.id.explain).setVisibility(View.GONE);
            v.findViewById(R.id.labelExplain).setVisibility(View.GONE);
        }
        LinearLayout articleLayout = (LinearLayout) v.findViewById(R.id.articles);
        int length = articles.getLength();
        // With no article elements the article label is hidden and no links are added.
        if (length <= 0)
            v.findViewById(R.id.labelArticle).setVisibility(View.GONE);
        for (int a = 0; a < length; a++) {
            Element el = (Element) articles.item(a);
            final String attribute = el.getAttribute("id");
            final String articleText = el.getTextContent();

            View vArticle = vi.inflate(R.layout.row_article, main, false);
            TextView tvArticle = (TextView) vArticle.findViewById(R.id.label);
            tvArticle.setText(articleText);
            articleLayout.addView(vArticle);
            // Each link opens DetaiActivity with the article's id attribute and its text as the
            // title.
            vArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, DetaiActivity.class);
                    intent.putExtra("id", attribute);
                    intent.putExtra("title", articleText);
                    startActivity(intent);
                }
            });
        }
        for (int j = 0; j < answers.length; j++) {
            addRowAnswer(v, answers[j], j, i);
        }
        main.addView(v, i);
        // Wired now; checkAnsers makes it visible when this question is answered wrong.
        View btReport = v.findViewById(R.id.report);
        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showPrompt(q_id);
            }
        });
    }

    /**
     * The listener highlights the row through test() and records i as this question's answer,
     * overwriting any earlier choice, even after checking.
     */
    private void addRowAnswer(View parent, String str, final int i, final int question) {
        LinearLayout main = (LinearLayout) parent.findViewById(R.id.answers);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.answer, main, false);
        ((TextView) v.findViewById(R.id.answerid)).setText(prefix_answer[i]);
        ((TextView) v.findViewById(R.id.answer)).setText(str);
        main.addView(v, i);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                test(v);
                user_answer[question] = i;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back with more than one question asks for confirmation; returning true consumes the key,
        // so the activity closes only when Yes calls finish.
        if (number_questions > 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.exit_dialog);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView txtYes = (TextView) dialog.findViewById(R.id.yes);
            TextView txtNo = (TextView) dialog.findViewById(R.id.no);
            dialog.show();
            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    public void finish() {
        super.finish();
    }

    /**
     * Report passes the typed text with the question id to report(), and Cancel closes the dialog.
     * Buttons are styled after show() because AlertDialog.getButton returns null before the dialog
     * is created.
     */
    public void showPrompt(String q_id) {
        // get prompts.xml view
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set prompts.xml to be the layout file of the alertdialog builder
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Report",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // send the user input as a report
                                report(q_id, userInput.getText().toString());
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        try {
            Button bn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (bn != null) {
                bn.setTextColor(getResources().getColor(android.R.color.white));
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    bn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange));
                    bn.setTextColor(getResources().getColor(android.R.color.black));
                } else {
                    bn.setBackgroundResource(R.drawable.bg_orange);
                }
            }
            bn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (bn != null) {
                bn.setTextColor(getResources().getColor(android.R.color.white));
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    bn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_green));
                } else {
                    bn.setBackgroundResource(R.drawable.bg_green);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends only when DownloadWebpageTask reports a connection: the device's ANDROID_ID, question
     * id, type and user text go as name and value pairs, and the task is executed from a new
     * thread.
     */
    public void report(final String q_id, final String info) {
        DownloadWebpageTask task = new DownloadWebpageTask();
        if (task.isConnected(this)) {
            ContentResolver cr = getContentResolver();
            final String device = android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);

            // Replaces the shared handler field with one that shows only the thank-you toast.
            task.setHandle(handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    helper.toast(R.string.thanks_for_reporting);
                }
            });

            Thread background = new Thread() {
                public void run() {
                    String url = AppConfig.SERVER_LINK;
                    try {
                        ArrayList<String[]> params = new ArrayList();
                        params.add(new String[]{"q_id", q_id});
                        params.add(new String[]{"device", device});
                        params.add(new String[]{"type", "report"});
                        params.add(new String[]{"report", info});
                        task.setParams(params);

                        // Connectivity is checked again inside the thread; if it has dropped, the
                        // progress dialog field is dismissed and nothing is sent.
                        if (task.isConnected(TestActivity.this)) {
                            task.execute(url);
                        } else {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            };
            background.start();
        } else {
            helper.toast(R.string.please_connect_internet_for_this);
        }
    }
}
