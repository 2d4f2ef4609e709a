/*
 * Shows the lessons of one category as a list of tappable rows, read from the local lesson
 * database and refreshed from the server. onCreate opens the database shared through
 * MyApplication.model, loads the category's stories in the saved order and builds one row per
 * story with addRowType. When nothing is stored or a refresh is due, _synclessons downloads the
 * category's lessons, writes them into the database and rebuilds the rows from it. onResume
 * rebuilds the rows after the user returns from a lesson or while offline; a row tap opens
 * DetaiActivity, and takeTest opens ListTestActivity for the same category.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.helper.AppConfig;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLessonsActivity extends AppCompatActivity {
	 AdView adViewone;
	 LinearLayout adContainerView;
	 /**
	  * Stories currently shown, in the order returned by getAllStoriesType; every reload replaces
	  * this list and recreates the rows from it.
	  */
	 public ArrayList<Story> Stories = new ArrayList<Story>();
	 /**
	  * Lessons parsed from server answers in _synclessons; entries are appended on each successful
	  * download.
	  */
	 public ArrayList<Story> lessons;
	 protected ProgressDialog dialog;
	 MenuItem searchMenuItem;
	 SearchView searchView;
	 private Long hide_read_story;
	private Toolbar toolbar;
	private ActionBar ab;
	MyApplication app;
	private TextView textView;
	private int count = 22;
	private String id = null;
	/**
	 * Set when a row is tapped, so the next onResume reloads the rows from the database.
	 */
	public boolean is_back=false;
	private boolean is_loadding=false;
	/**
	 * Size of the last loaded story list; within this class it is only reassigned and logged.
	 */
	public int limit = 0;
	LessonDataSource datasource;
	TrungstormsixHelper helper;
	private String order = null;
	/**
	 * Ordering passed to getAllStoriesType; onCreate replaces it with the saved "inOrderString"
	 * preference, which falls back to this same value.
	 */
	public String order_string = "  a.id ASC"; // default order
	private int scroll = 0;
	/**
	 * Category id from the launching intent: it selects the stories, keys the sync timestamp and
	 * is sent to the server and to ListTestActivity.
	 */
	public String type_id = null;

	private void onConfigActionBar(){
		// Reads the bar only after onCreate has called setSupportActionBar, so ab refers to the
		// toolbar that later receives the title.
		ab = getSupportActionBar();

	}

	/**
	 * Adds the adaptive banner to the ad container
	 */
	public void BannerIDCardAds() {
		// Needs setContentView to have run, since the container is looked up in the inflated
		// layout.
		adContainerView = findViewById(R.id.adsmultyViews);
		adViewone = new AdView(getApplicationContext());
		adViewone.setAdUnitId(ListLessonsActivity.this.getString(R.string.AdMob_Banner));
		// Place the AdView in the on-screen layout
		adContainerView.addView(adViewone);
		BannerLoad();
		// A failed ad load reaches an empty callback, so the container simply stays without an ad.
		adViewone.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			}
		});
	}

	/**
	 * Banner
	 */
	private void BannerLoad() {
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequestCard = builder.build();
		// The size is set before loadAd because the ads library needs an AdView's size fixed
		// before it loads.
		AdSize adSize = BannerGetSize();
		adViewone.setAdSize(adSize);
		adViewone.loadAd(adRequestCard);
	}
	/**
	 * Screensize
	 */
	private AdSize BannerGetSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Pixels divided by density give density-independent width: a 1080 px screen at density
		// 2.75 gives 392.7, truncated to 392.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
				this, adWidth);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// Built first, because every preference read and connectivity check below goes through it.
		helper = new TrungstormsixHelper(this);
		super.onCreate(savedInstanceState);
		hide_read_story = helper.getLongPref("hide_read_story"); // check if read stories will be displayed or not
		setContentView(R.layout.list_stories);
		BannerIDCardAds();

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		this.setSupportActionBar(toolbar);
         onConfigActionBar();
		app = (MyApplication) this.getApplication();
		textView = (TextView) findViewById(R.id.fullscreen_content);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		type_id = id;
		String title = intent.getStringExtra("title");
		order_string = helper.getStringPref("inOrderString", "  a.id ASC");
		order = helper.getStringPref("inOrder");

		ab.setTitle(title);

		lessons = new ArrayList<Story>();
		try {

			// The database is created once and kept in the application-wide MyApplication.model;
			// later visits reuse that instance and call open on it again.
			if (MyApplication.model == null) {
				datasource = new LessonDataSource(this);
				datasource.createDatabase();
				MyApplication.model = datasource;
			} else {
				datasource = MyApplication.model;
			}
			datasource.open();

			textView.setText("");
			Stories = datasource.getAllStoriesType(type_id, order_string);

			Log.v("stories", Integer.toString(limit) + " " + Stories);

			// With stories already stored, a download is tried only when online and the time saved
			// under "update" plus the category id has passed; _synclessons then applies its own
			// timestamp check.
			if (Stories.size() != 0) {
				Long now = System.currentTimeMillis();
				Long nextUpdate = helper.getLongPref("update" + type_id);
				if (helper.isInternetConnected() && now >= nextUpdate) {
					_synclessons(false);
				}
				limit = Stories.size();
				int i = 0;
				// Positions 0, 1, 2… are inserted into an empty container, so the rows keep the
				// query order.
				for (Story entry : Stories) {
					addRowType(entry.getTitle(), i, Long.toString(entry.getId()), entry.getIntroImg(), entry);
					i++;
				}
			} else {
				Toast.makeText(app, "No Lessions found", Toast.LENGTH_SHORT).show();

				// Still does nothing when offline or when the category's next-sync time has not
				// yet arrived.
				_synclessons(false); // if no stories found for category, search for stories

			}
		} catch (Exception e) {
			// Any failure in database setup or loading is shown as a toast with "Listlessons"
			// appended, and the activity stays open with the rows built so far.
			helper.toast(e.toString()+ "Listlessons");
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		hide_read_story = helper.getLongPref("hide_read_story");
		// onResume also runs right after onCreate, so clearing the rows first keeps an offline
		// start from showing every row twice.
		if (is_back||!helper.isInternetConnected()) {
			textView.setText("");
			LinearLayout lv = (LinearLayout) findViewById(R.id.list_stories);
			lv.removeAllViews();
			Stories = datasource.getAllStoriesType(type_id, order_string);
			Log.v("stories", Integer.toString(limit));

			limit = Stories.size();
			if (Stories.size() != 0) {
				int i = 0;
				for (Story entry : Stories) {

					addRowType(entry.getTitle(), i, Long.toString(entry.getId()), entry.getIntroImg(), entry);
					i++;
				}
			} else {
				// No stored lessons and no download, so the user is asked to connect.
				textView.setText(R.string.please_connect_internet);
			}
		}

	}



	public void takeTest(View view) {
		Intent intent = new Intent(this, ListTestActivity.class);
		intent.putExtra("id", type_id);
		// ListTestActivity reads "id" and "title" and prefixes the title with "Test - ".
		intent.putExtra("title", ab.getTitle() );
		Log.v("title__", ab.getTitle()+"");
		startActivity(intent);
	}

	/**
	 * share forces a download even before the saved next-sync time.
	 */
	private void _synclessons(boolean share) {

		if (helper.isInternetConnected()) {
			Long now = System.currentTimeMillis();
			Long nextUpdate = helper.getLongPref("nextSyncGrammarLessons_" + type_id);
			if (now > nextUpdate || share) {
				final ProgressDialog progressDialog = new ProgressDialog(this,
						R.style.AppCompatAlertDialogStyle);
				progressDialog.setMessage("Downloading lessons, please wait...");
				progressDialog.setIcon(R.mipmap.ic_launcher);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(true);
				progressDialog.show();

				// Ion runs the request off the main thread and calls onCompleted later; the
				// spinner stays up until then.
				LoadBuilder<Builders.Any.B> ion = Ion.with(this);
				Builders.Any.B b = ion.load(AppConfig.SERVER_LINK_APIV1 +"/lessons/" + type_id);

				b.asString().withResponse()
						.setCallback(new FutureCallback<Response<String>>() {
							@Override
							public void onCompleted(Exception e, Response<String> result) {

								// result is null when the request itself failed; only an HTTP 200
								// answer moves the next-sync time and is parsed, any other outcome
								// just closes the spinner.
								if (result != null
										&& result.getHeaders().code() == HttpURLConnection.HTTP_OK) {
									// next sync in two days
									helper.setLongPref("nextSyncGrammarLessons_"
											+ type_id,
											System.currentTimeMillis()
													+ 172800000);
									// The timestamp is saved before parsing, so even an unparsable
									// body postpones the next download by 172800000 ms (48 × 3600
									// × 1000).
									try {

										// Each array element must hold id, title, vote, content,
										// intro_img and published; a missing key throws
										// JSONException, which stops the loop and skips the row
										// rebuild.
										JSONArray dataArray = new JSONArray(
												result.getResult());
										int no = dataArray.length();
										for (int i = 0; i < no; i++) {
											JSONObject dataObj = dataArray
													.getJSONObject(i);

											Story entry = new Story();
											entry.setId(dataObj.getLong("id"));

											String title = dataObj.getString("title");
											String vote = dataObj.getString("vote");
											String content = dataObj.getString("content");

											entry.setTitle(title);
											entry.setIntroImg(dataObj.getString("intro_img"));

											lessons.add(entry);

											String storyId = dataObj.getString("id");

											int published = dataObj.getInt("published");
											String intro_img = AppConfig.SERVER_IMAGE_FOLDER + dataObj.getString("intro_img");

											// Category id 0 only collects lessons; any other id
											// updates each story (vote parsed as an integer) and
											// links it to the category.
											if (Integer.parseInt(type_id) != 0) {

												datasource.updateStory(Long.parseLong(storyId, 10), title, intro_img, content, Integer.parseInt(vote));
												datasource.updateStoryType(type_id, storyId);
											}
										}
										// Rows are rebuilt from the database rather than the
										// parsed array, so they follow order_string and include
										// stories stored earlier.
										if (no > 0) {

											LinearLayout lv = (LinearLayout) findViewById(R.id.list_stories);
											lv.removeAllViews();
											Stories = datasource.getAllStoriesType(type_id, order_string);
											Log.v("stories", Integer.toString(limit));

											limit = Stories.size();
											if (Stories.size() != 0) {
												int i = 0;
												for (Story entry : Stories) {

													addRowType(entry.getTitle(), i, Long.toString(entry.getId()), entry.getIntroImg(), entry);
													i++;
												}
											}
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}

								}
								// Reached after a failed request, a non-200 answer and a caught
								// parse error alike.
								if (progressDialog.isShowing())
									progressDialog.dismiss();
							}
						});
			}
		}
	}

	/**
	 * storyId is the story id shown in the row. i is the insert position, which keeps rows in
	 * query order.
	 */
	public void addRowType(String entryTitle, int i, String storyId, String img, Story entry) {
		entry.getVote();
		entry.getIs_voted();
		LinearLayout lv = (LinearLayout) findViewById(R.id.list_stories);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(
				R.layout.row_story, lv, false);

		TextView tv1 = (TextView) rowView.findViewById(R.id.label);
		// Titles may contain HTML markup, which is rendered as styled text.
		tv1.setText(Html.fromHtml(entryTitle));

		TextView tv2 = (TextView) rowView.findViewById(R.id.type_id);
		// The story id is stored as text in the row itself, and the click handler reads it back
		// from there.
		tv2.setText(storyId);

		// Inserting at index i needs at least i children already present; every caller starts from
		// an empty container and counts up from 0.
		lv.addView(rowView, i);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Makes onResume reload the list once the lesson closes.
				is_back = true;
				TextView tv2 = (TextView) v.findViewById(R.id.type_id);
				String id = tv2.getText().toString();

				TextView txtLabel = (TextView) v.findViewById(R.id.label);
				// This is the rendered title, so DetaiActivity receives it without HTML tags.
				String label = txtLabel.getText().toString();

				Intent intent = new Intent(v.getContext(), DetaiActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", label);

				startActivity(intent);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/** Create the bar */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		IconicsDrawable searchIcon = new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_search).color(Color.WHITE).sizeDp(24);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchMenuItem = menu.findItem(R.id.search);
		searchMenuItem.setIcon(searchIcon);
		searchView = (SearchView) searchMenuItem.getActionView();
		// Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		// Submitted queries are directed to SearchableActivity.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(new ComponentName(getApplicationContext(),
						SearchableActivity.class)));
		searchView.setSubmitButtonEnabled(true);
		return true;
	}

	// Actions on bar click
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		View view = findViewById(R.id.scroll);
		// Records the vertical offset of the scroll view when leaving; here it is only logged.
		scroll = view.getScrollY();
		Log.v("scroll", Integer.toString(scroll));

	}

	@Override
	public void finish() {
		super.finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is swallowed while is_loadding is true; otherwise normal handling closes the
			// activity.
			if (is_loadding)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
