/*
 * Feeds a list of AudioLesson items into list rows, one per position, using the
 * listening_list_group layout. getView recycles row views, so each field it sets is first reset or
 * set in both branches, which keeps a reused row from showing the previous lesson's note or icons.
 * The new-lesson icon compares each lesson's updated time against the shared static
 * ListeningActivity.newDialog.
 */
package com.ixvodor.englishgrammer.listen.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.englishlisteningfull.ListeningActivity;
import com.ixvodor.englishgrammer.listen.ieltsvocabularies.helper.CommonHelper;
import com.ixvodor.englishgrammer.listen.model.AudioLesson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListAudiosAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept as given, not copied, and positions index straight into it.
	 */
	private List<AudioLesson> lessons;

	public ListAudiosAdapter(Activity activity,
			List<AudioLesson> lessons) {
		this.activity = activity;
		this.lessons = lessons;
	}

	@Override
	public int getCount() {
		return lessons.size();
	}

	@Override
	public Object getItem(int location) {
		return lessons.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched lazily on the first row and kept for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
			convertView = inflater.inflate(R.layout.listening_list_group, null);

		TextView tvTitle = (TextView) convertView.findViewById(R.id.lblListHeader);
		// The title is passed through CommonHelper.firstUpperCase and then rendered as HTML, so
		// markup in titles is interpreted rather than shown as text.
		tvTitle.setText(Html.fromHtml(CommonHelper.firstUpperCase(lessons.get(position).getTitle())));

		TextView tvNote = (TextView) convertView.findViewById(R.id.mean);
		// Cleared first so that a recycled row whose note fails to parse does not keep the old
		// lesson's note.
		tvNote.setText("");
		try {
			// The note is a JSON array string, and only its first element is shown. An empty note
			// or "Accent" becomes "Accent: American". If parsing fails or the note is null, the
			// view stays empty.
			JSONArray jsonArray = new JSONArray(lessons.get(position).getNote());
			String note = jsonArray.getString(0);
			Log.v("error", jsonArray + "");
			if(note.equals("") || note.equals("Accent")){
				note = "Accent: American";
			}
			tvNote.setText(Html.fromHtml(CommonHelper.capitalize(note)));
		}catch (NullPointerException e){
		}  catch (JSONException e) {
            e.printStackTrace();
        }

		ImageView downloaded = (ImageView) convertView.findViewById(R.id.ic_downloaded);
		// Only the value 1 shows the downloaded icon, and likewise for liked below; any other
		// value hides it.
		if(lessons.get(position).getDownloaded() == 1){
			downloaded.setVisibility(View.VISIBLE);
		}else{
			downloaded.setVisibility(View.GONE);
		}

		ImageView liked = (ImageView) convertView.findViewById(R.id.ic_like);
		if(lessons.get(position).getLiked() == 1){
			liked.setVisibility(View.VISIBLE);
		}else{
			liked.setVisibility(View.GONE);
		}

		// Status 2 marks a passed lesson
		ImageView passed = (ImageView) convertView.findViewById(R.id.passed);
		if(lessons.get(position).getStatus() == 2){
			passed.setVisibility(View.VISIBLE);
		}else{
			passed.setVisibility(View.GONE);
		}

		// Hidden up front because the try block below may stop before setting it, and a recycled
		// row could otherwise keep a stale new icon.
		convertView.findViewById(R.id.newDialog).setVisibility(View.GONE);
		try {
			// The updated value must match this pattern. The new icon shows only when it is
			// strictly later than ListeningActivity.newDialog. If parsing fails, the icon stays
			// hidden.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date myDate = format.parse(lessons.get(position).getUpdated());
			// Check new
			ImageView newDialog = (ImageView) convertView.findViewById(R.id.newDialog);
			if (myDate.after(ListeningActivity.newDialog)) {
				newDialog.setVisibility(View.VISIBLE);
			} else {
				newDialog.setVisibility(View.GONE);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}catch (NullPointerException e){

		}

		return convertView;
	}

}
