/*
 * Shows the result of a finished test. It reads the total and correct counts from the launching
 * intent, fills the count labels and animates a percentage ring whose color depends on the score
 * band. It also draws a stacked bar chart of every stored test taken from the lesson data source.
 * onCreate must call setContentView before the banner, labels and charts look up their views. The
 * data source is opened in onCreate and closed in onDestroy. The test and category titles from the
 * intent decide which package the learn-vocabulary button hands to the helper.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.hookedonplay.decoviewlib.DecoView;
import com.ixvodor.englishgrammer.hookedonplay.decoviewlib.charts.SeriesItem;
import com.ixvodor.englishgrammer.hookedonplay.decoviewlib.events.DecoEvent;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.ixvodor.englishgrammer.ultimate.model.Tested;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ResultActivity extends AppCompatActivity{

    private SQLiteDatabase db;
    TextView tvResult;
    SeriesItem seriesItem1;
    String title;
    String cat_title;
    LessonDataSource datasource;
    MyApplication app;
    public TrungstormsixHelper helper;

    /**
     * Package handed to helper.gotoApp by learnVocabulary; it keeps this initial value unless
     * setTextAndPackageVocabulary replaces it, which happens only when a title exists and contains
     * no "toeic".
     */
    private String packageName = "com.sampledev.toeicvoc";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    LinearLayout adContainerView;
    AdView adViewone;
    /**
     * Builds the banner in code: an AdView on the application context is added to the ads
     * container and then loaded. The listener is attached after loading starts, and its failure
     * callback does nothing. The layout must already be set, or the container lookup returns null.
     */
    public void BannerIDCardAds() {

        adContainerView = (LinearLayout) findViewById(R.id.adsmultyViews);
        adViewone = new AdView(getApplicationContext());
        //        set ad unit id
        adViewone.setAdUnitId(getString(R.string.AdMob_Banner));
        adContainerView.addView(adViewone);
        BannerLoad();
        adViewone.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    private void BannerLoad() {
        AdRequest request = new AdRequest.Builder().build();
        // The adaptive size needs the screen width in dp, so it is computed before loadAd.
        AdSize adSize = BannerGetSize();
        // Set the adaptive ad size on the ad view.
        adViewone.setAdSize(adSize);
        adViewone.loadAd(request);
    }
    /**
     * Converts the screen width from pixels to density-independent units and truncates it. For
     * example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp for an anchored adaptive
     * banner in the current orientation.
     */
    private AdSize BannerGetSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        helper = new TrungstormsixHelper(this);
        setContentView(R.layout.activity_result);
        BannerIDCardAds();



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        app = (MyApplication) getApplication();

        datasource = new LessonDataSource(this);
        // The database must be created and opened here, before drawTotalTestChart calls getTested.
        datasource.createDatabase();
        datasource.open();

        TextView tvTotal = (TextView) findViewById(R.id.total);
        TextView tvCorrect= (TextView) findViewById(R.id.correct);
        TextView tvMistake= (TextView) findViewById(R.id.mistake);
        tvResult= (TextView) findViewById(R.id.result);
        TextView tvTitle= (TextView) findViewById(R.id.test_title);



        // get the results
        Intent intent = getIntent();
        // Both extras default to 1, so a launch without them shows 1 of 1, which is 100%.
        int total = intent.getIntExtra("total",1);
        int correct= intent.getIntExtra("correct", 1);
        // 2 correct of 3 gives 66.67, which the later round makes 67.
        float percent = (100f * correct)/total;
        this.title = intent.getStringExtra("title");
        this.cat_title = intent.getStringExtra("cat_title");
        drawCircleChart(Math .round(percent));

        tvTotal.setText(Integer.toString(total));
        tvCorrect.setText(Integer.toString(correct));
        // Mistakes are derived rather than passed in: total 10 with 7 correct shows 3.
        tvMistake.setText(Integer.toString(total -correct));
        tvTitle.setText(this.title);
        setTitle("Your result!");
        new TrungstormsixHelper(this);
        setTextAndPackageVocabulary();
        // draw graph
         drawTotalTestChart();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        datasource.close();
    }
    /**
     * Draws one stacked bar per stored test. The x position is the test's index in the list, and
     * each stack holds correct answers first and wrong answers second. The x-axis formatter uses
     * that same index to look up the test's date, so entry order must match list order.
     */
    private void drawTotalTestChart () {
        final List<Tested> tested = this.datasource.getTested();
        BarChart chart = (BarChart) findViewById(R.id.chart);

        ArrayList<BarEntry> yVals = new ArrayList<>();

        // here we will define the params to show - correct answers and not correct answers
        int i = 0;
        for (Tested obj: tested ) {
            yVals.add(new BarEntry(i, new float[]{obj.getCorrect(), obj.getTotal() - obj.getCorrect()}));
            i++;
        }

        BarDataSet set = new BarDataSet(yVals, "");
        //  first color = 0 for correct answers, second color = 1 for not correct answers
        set.setColors(new int[]{R.color.green_color, R.color.accent}, this);
        set.setStackLabels(new String[]{"Correct Answers", "Wrong Answers"});
        BarData data = new BarData(set);
        data.setBarWidth(0.9f); // set custom bar width
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // A stored yyyy-MM-dd date is relabelled as a month abbreviation and day. An
                    // unparseable date logs the error and leaves the label empty.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = df.parse(tested.get((int)value).getDate());
                    return sdf.format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
        XAxis xAxis = chart.getXAxis();
        // Granularity 1 keeps labels on whole positions, so the cast to int below lands on an
        // actual test index.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        chart.setDescription(null);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setGranularity(1f);

        chart.setDrawValueAboveBar(false);
        // For a stacked BarEntry, getY is the sum of its stack values, so a bar with 7 correct and
        // 3 wrong answers toasts "Total: 10 questions."
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                helper.toast("Total: " + (int) e.getY() + " questions.");
            }

            @Override
            public void onNothingSelected(){

            }
        });
        // Values drawn inside the bars are truncated to whole numbers of questions.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf((int)value);
            }
        });
        chart.setData(data);
        chart.setFitBars(true);
        chart.invalidate();
    }
    /**
     * Colors the result text and ring by score band: below 50 uses reset_color, 50–64 voc_color,
     * 65–84 reading_color, and 85 or more keeps green_color. A grey full-range track starts hidden
     * and is revealed by the show event. The colored series starts at 0 and animates toward the
     * score while its listener updates the percentage text.
     */
    private void drawCircleChart(int percent) {
        int color;

        color = ContextCompat.getColor(this, R.color.green_color);

        if(percent < 50) {
            color = ContextCompat.getColor(this, R.color.reset_color);
        } else if(percent< 65) {
            color = ContextCompat.getColor(this, R.color.voc_color);
        }else if(percent < 85) {
            color = ContextCompat.getColor(this, R.color.reading_color);
        }


        this.tvResult.setTextColor(color);
        DecoView arcView = (DecoView)findViewById(R.id.dynamicArcView);

        SeriesItem seriesItem = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(22f)
                .build();
        arcView.addSeries(seriesItem);
        // The arc spans 300 degrees rather than a full circle.
        arcView.configureAngles(300, 0);
        seriesItem1 = new SeriesItem.Builder(color)
                .setRange(0, 100, 0)
                .setLineWidth(22f)
                .build();

        seriesItem1.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // Maps the animated position onto 0–1 over the series range 0–100; a position of
                // 42.4 gives 0.424, shown as "42%".
                float percentFilled = ((currentPosition - seriesItem1.getMinValue()) / (seriesItem1.getMaxValue() - seriesItem1.getMinValue()));
                tvResult.setText(String.format("%.0f%%", percentFilled * 100f));
            }

            @Override
            public void onSeriesItemDisplayProgress(float v) {

            }
        });
        arcView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0)
                .setDuration(1)
                .build());

        try {

            int series1Index = arcView.addSeries(seriesItem1);
            // Strictly between 0 and 100 the arc first overshoots to a random m from percent to
            // 99, then settles back to percent after a 900 ms delay. With percent 60, nextInt(40)
            // yields 0–39, so m is 60–99. The bounds also keep nextInt's argument positive,
            // because at 100 it would be 0, which nextInt rejects.
            if(percent < 100 && percent > 0) {
                Random rnd = new Random();
                int m = percent + rnd.nextInt(100-percent);
                // Falls back to the plain score if m lands outside 0–100.
                if(m > 100 || m < 0) m=percent;
                arcView.addEvent(new DecoEvent.Builder(m)
                        .setIndex(series1Index)
                        .setDelay(50)
                        .setDuration(600)
                        .build());
            }
            arcView.addEvent(new DecoEvent.Builder(percent)
                    .setIndex(series1Index)
                    .setDelay(900)
                    .setDuration(1000)
                    .build());



        } catch (IllegalArgumentException e) {


            // A failure adding the series or events is only logged; the ring then stays without
            // animation.
            Log.v("error", e.getMessage());
        } catch (Exception e) {
            Log.v("error", e.getMessage());

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the test title and category title, then checks the lowercased text. Without "toeic", a
     * match on "idiom" is checked first, then "academic", and anything else gets the general
     * vocabulary label; each choice sets the button text and packageName together. A null title or
     * one containing "toeic" changes nothing, so the layout's text and the default package stay in
     * place.
     */
    private void setTextAndPackageVocabulary(){

        TextView textView = findViewById(R.id.learnVocabulary);
        String allTitle = this.title;
        if(allTitle != null){
            if(cat_title != null){
                allTitle += " "+ cat_title;
            }
            if(allTitle.toLowerCase().indexOf("toeic")<0){
                if(allTitle.toLowerCase().indexOf( "idiom")>=0){
                    textView.setText("Learn Idioms and Phrasal Verbs");
                    packageName = "com.samplestudio.idioms";
                }else{
                     if(allTitle.toLowerCase().indexOf( "academic")>=0){
                        textView.setText("Learn IELTS Vocabularies");
                        packageName = "com.samplestudio.ieltsvocabularies";
                    }else{

                        textView.setText("Learn English Vocabulary via Pictures");
                        packageName = "com.sampledev.dailyvoc";
                    }
                }
                return;
            }
        }

    }
    /**
     * Opens whichever package the title check chose, through the helper.
     */
    public void learnVocabulary(View view) {
        helper.gotoApp(packageName);
    }

    @Override
    public void finish() {
        super.finish();

    }
}
