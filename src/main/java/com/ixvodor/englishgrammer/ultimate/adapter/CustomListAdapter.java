/*
 * Backs a ListView with a list of Story objects. Count, item and id come straight from the list.
 * getView inflates row_story2 only when no recycled row is given, then sets the row's label to the
 * story title parsed as HTML. The adapter keeps the list it was given, not a copy, so changes to
 * that list show once the view is redrawn.
 */
package com.ixvodor.englishgrammer.ultimate.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvodor.englishgrammer.R;

import java.util.ArrayList;

/**
 * Search result rows: one row_story2 per story, showing its title.
 */
public class CustomListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Story> stories;

    public CustomListAdapter(Context context, ArrayList<Story> stories) {
        this.context = context;
        this.stories = stories;
    }

    public int getCount() {
        return stories.size();
    }

    public Object getItem(int position) {
        return stories.get(position);
    }

    public long getItemId(int position) {
        // The row id is the story's own id, not its position in the list.
        return stories.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_story2, parent, false);
        }
        Story story = stories.get(position);
        TextView label = convertView.findViewById(R.id.label);
        // Html.fromHtml turns markup in the title, such as &amp;, into displayed text.
        label.setText(Html.fromHtml(story.getTitle()));
        return convertView;
    }
}
