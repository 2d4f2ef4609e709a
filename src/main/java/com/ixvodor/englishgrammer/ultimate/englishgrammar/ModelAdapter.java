/*
 * Adapts a list of Story objects for an AdapterView, giving one row_story row per story with its
 * image and title. It keeps two lists: the caller's list itself, read by getCount and getItem, and
 * a copy taken at construction, read by getItemId and getView. Changes the caller later makes to
 * its list therefore show up in the count but not in the rows or ids.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.adapter.Story;
import com.ixvodor.englishgrammer.ultimate.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list, held by reference; getCount and getItem tolerate it being null.
     */
    private List<Story> arrayLesson;
    /**
     * Snapshot of the constructor's list, filled by addAll; rows and ids come from here.
     */
    private ArrayList<Story> arraylist = new ArrayList<>();
    LayoutInflater inflater;
    public ImageLoader imageLoader;

    public ModelAdapter(Context context, List<Story> arrayList) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.arrayLesson = arrayList;
        this.arraylist.addAll( arrayList );
    }

    public int getCount() {
        if (this.arrayLesson != null) {
            return this.arrayLesson.size();
        }
        return 0;
    }
    /**
     * When the list is null or empty this returns the Integer 0 instead of a Story, so callers
     * must check the type before casting.
     */
    public Object getItem(int position)
    {
        if ((this.arrayLesson != null) && (this.arrayLesson.size() > 0)) {
            return this.arrayLesson.get(position);
        }
        return 0;
    }
    /**
     * Returns the story's own id from the snapshot; a story with id 42 at position 0, for example,
     * gives 42.
     */
    public long getItemId(int position)
    {
        Story model = this.arraylist.get(position);
        return model.getId();
    }
    /**
     * A new row is inflated on every call and convertView is ignored. imageLoader is not set by the
     * constructor and must be assigned before the first call. A null image URL becomes the string
     * "null".
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The position indexes the snapshot, so it must be below the size the list had at
        // construction.
        Story story = this.arraylist.get( position);
        String urlImage = story.getIntroImg();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate( R.layout.row_story, parent, false);

        ImageView icon_view = (ImageView) rowView.findViewById( R.id.icon );
        imageLoader.DisplayImage( "" +urlImage, icon_view );

        TextView textView =  rowView.findViewById( R.id.label );
        textView.setText( story.getTitle() );

        return rowView;
    }
}
