/*
 * Shows one grammar lesson in a full-screen web view, loaded from the local lesson store by id,
 * and lets the reader like it and look up a selected word. onCreate takes the id from the intent's
 * "id" extra or the numeric last segment of its data URI. set_content then loads the story and
 * fills is_in_db, content, is_voted and vote, which _vote and the share path read later. Words
 * picked in the page reach translateWord through the JavaScript listener and go to the dictionary
 * dialog on the UI thread. The data source is opened here and closed on destroy only when it is
 * not the shared application model.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvodor.englishgrammer.MyApplication;
import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DictionaryDialogGlobe;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.TextSelectionListener;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.WebViewBase;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.helper.LessonDataSource;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetaiActivity extends AppCompatActivity {

	private ActionBar ab;

	private Runnable action;
	private Map<String, String> actionsMap;
	MyApplication app;
	protected String content;
	public LessonDataSource datasource;
	protected ProgressDialog dialog;
	DictionaryDialogGlobe dicDialogGlobe;

	FloatingActionButton floatingActionButton;
	public int height;

	TrungstormsixHelper helper;
	DownloadWebpageTask internet_helper;

	protected String intro_img;
	private MenuItem item_logout;
	private Uri mUri;

	private Menu menu;
	public int old_height;
	private String picture;
	protected String title;
	private Toolbar toolbar;

	WebViewBase webview;

	final Integer delayTime = Integer.valueOf(5000);
	public String id = null;
	public boolean is_in_db = false;
	private int is_shared = 0;
	public int is_voted = 0;
	public String order_string = "  a.id ASC";
	public int limit = 0;
	public ArrayList<Story> Stories = new ArrayList();
	private TextSelectionListener textSelectionListener = new TextSelectionListener() {
		@JavascriptInterface
		public void jsError(String message) {
			System.err.println("Javascript error: " + message);
		}

		@JavascriptInterface
		public void jsSelectWord(String word) {
			System.out.println("Activity translate " + word);
			DetaiActivity.this.translateWord(word);
		}
	};
	private int textSize = 100;
	public String[] type_id = null;
	public int vote = 0;

	public boolean voted_now = false;

	private void onConfigActionBar() {
		ab = getSupportActionBar();
	}

	/**
	 * Moves the lookup onto the UI thread because bridge calls arrive on another thread; relies on
	 * dicDialogGlobe, which is only assigned near the end of onCreate.
	 */
	public void translateWord(final String word) {
		runOnUiThread(new Runnable() {
			public void run() {
				dicDialogGlobe.translate(word);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON, so the lesson fills the screen and the display
		// stays on while reading.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		helper = new TrungstormsixHelper(this);
		// Reuses the application-wide data source when one exists; onDestroy compares against the
		// same static field to decide whether closing it falls to this activity.
		if (MyApplication.model != null) {
			datasource = MyApplication.model;
		} else {
			datasource = new LessonDataSource(this);

		}
		// Must be open before set_content runs further down, since that method queries it.
		datasource.open();
		internet_helper = new DownloadWebpageTask();
		super.onCreate(savedInstanceState);
		app = ((MyApplication) getApplication());
		setContentView(R.layout.detail);

		toolbar = ((Toolbar) findViewById(R.id.tool_bar));

		floatingActionButton = findViewById(R.id.vote);

		setSupportActionBar(toolbar);
		onConfigActionBar();
		Intent intent = getIntent();
		this.id = intent.getStringExtra("id");
		this.title = intent.getStringExtra("title");

		// ab is filled by onConfigActionBar, so setSupportActionBar has to run first for it to be
		// non-null.
		this.ab.setTitle(this.title);
		// With no extra and no numeric data URI, the failing lookup is caught and lesson "1" is
		// shown instead.
		try {
			if (this.id == null) {
				this.mUri = intent.getData();
				this.mUri.getAuthority();

				// Example: a data URI ending in /42 gives id "42", and "007" would become "7"; a
				// segment like "abc" throws NumberFormatException and the catch picks "1".
				this.id = String.valueOf(Long.parseLong(this.mUri.getLastPathSegment(), 10));
			}
		} catch (Exception e) {
			this.id = "1";
		}
		webview = (WebViewBase) findViewById(R.id.content);
		this.webview.getSettings().setBuiltInZoomControls(true);
		this.webview.getSettings().setSupportZoom(true);
		// Routes word-selection callbacks from the page into textSelectionListener.
		this.webview.putTextSelectionListener(this.textSelectionListener);

		set_content();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			this.actionsMap = new HashMap();
		if (extras != null)
			this.actionsMap = new HashMap();

		dicDialogGlobe = new DictionaryDialogGlobe(this);

		// set_content sets is_voted only when the story has more than 50 characters of content;
		// otherwise it stays 0 and the outline icon is shown.
		if (is_voted != 0){
			floatingActionButton.setImageResource(R.drawable.like);
		}else {
			floatingActionButton.setImageResource(R.drawable.ic_action_favorite_outline);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes only a data source this activity created; the shared MyApplication.model stays
		// open.
		if (datasource != MyApplication.model) {
			datasource.close();
		}
	}

	public void set_content() {
		// Requires id to be a base-10 number; an id from the "id" extra is used as given, while a
		// URI path was already parsed in onCreate.
		Story story = this.datasource.getStoryById(Long.parseLong(this.id, 10));

		this.type_id = this.datasource.getTypesStory(this.id);
		// The first branch marks the story as not stored and loads nothing into the web view.
		if ((story.getState() != 1) && (this.helper.isInternetConnected())
				&& (story.getContent() == "")) {
			this.is_in_db = false;
		} else if (story.getId() != 0L) {
			this.is_in_db = true;
			this.content = story.getContent();
			// Content of 50 characters or fewer counts as not yet downloaded; for example a
			// 30-character stub falls to the else branch and, when offline, gets the hint page.
			if (this.content.length() > 50) {
				this.title = story.getTitle();


				this.webview = ((WebViewBase) findViewById(R.id.content));
				// Wraps the stored HTML fragment in a page that links the bundled style sheets and
				// the android.js script, inside a main_content div.
				this.webview.loadDataWithBaseURL(null, "<html><head> <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' /> " +
								"<link href='file:///android_asset/grammar.css' type='text/css' rel='stylesheet' />" +
								"<script src='file:///android_asset/android.js'></script>" +
								"</head><body><div id=\"main_content\">"
								+ this.content + "</div></body></html>", "",
						"UTF-8", null);

				// Vote state is read only here, so _vote works from stored values only for a
				// rendered story.
				this.is_voted = story.getIs_voted();

				this.vote = story.getVote();
			} else {
				this.is_in_db = false;
				// Without a connection there is nothing to show but a hint.
				if (!this.helper.isInternetConnected()){
					this.webview = ((WebViewBase) findViewById(R.id.content));
					this.webview.loadDataWithBaseURL(null, "<html><head> <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' />" +
							"<link href='file:///android_asset/grammar.css' type='text/css' rel='stylesheet' />" +
							"<script src='file:///android_asset/android.js'></script>" +
							" </head><body><div id=\"main_content\">Please connect to internet and load this stories first. </div></body></html>", "",
							"UTF-8", null);
				}

			}
		} else {
			this.is_in_db = false;
		}
	}

	public void show_update_vote() {
		if (this.is_voted == 1) {
			this.floatingActionButton.setImageResource(R.drawable.like);
		} else {
			this.floatingActionButton.setImageResource(R.drawable.ic_action_favorite_outline);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// setOnClickListener replaces any earlier listener, so attaching it on every resume does
		// not stack handlers.
		findViewById(R.id.vote).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_vote();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Toggles is_voted between 0 and 1 and writes it through only for a stored story, passing the
	 * vote count loaded in set_content unchanged. Example: is_voted 0 becomes 1,
	 * updateStoryVote(id, vote, 1) is called, then the icon and the like toast follow.
	 */
	public void _vote() {
		if (this.is_voted == 0) {
			this.is_voted = 1;
			if (this.is_in_db){
				this.datasource.updateStoryVote(Long.parseLong(this.id, 10),this.vote,1);
			}
		} else {
			this.is_voted = 0;
			if (this.is_in_db){
				this.datasource.updateStoryVote(Long.parseLong(this.id, 10),this.vote,0);
			}
		}
		show_update_vote();
		if (this.is_voted == 0) {
			this.helper.toast("This lession was removed from your favorite lesson.");
		} else {
			this.helper.toast("This lesson was liked.");
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		getPackageName();
		item.getItemId();

		return false;
	}

	/**
	 * Public View overload with the signature a layout onClick attribute needs; it forwards to the
	 * private share method.
	 */
	public void shareFaceButton(View view) {
		shareFaceButton();
	}

	/**
	 * Shares the lesson as plain text.
	 */
	private void shareFaceButton() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		/** This is just to add some extra data in intent object */
		intent.putExtra(Intent.EXTRA_TEXT, shareContent(content));

		intent.setType("text/plain");

		startActivity(intent);
	}

	private String shareContent(String html) {
		// Html.fromHtml turns the title, a separator and the lesson HTML into styled text whose
		// toString gives plain text, with <br> becoming a newline; a fixed header string is then
		// removed.
		Spanned spanned = Html.fromHtml(this.title + "<br>____o0o____<br>" + html);
		return spanned.toString().replace("Bi Quyet Lam Dep \n\n", "");
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

};
