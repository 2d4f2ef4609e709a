/*
 * Adapts a list of NavDrawerItem objects to drawer rows, inflating drawer_list_item only when no
 * recycled row is passed in. Each call to getView rewrites the row's icon, tint, title and
 * counter. Every setting is made on both branches, so a recycled row never keeps state from the
 * item it showed before.
 */
package com.ixvodor.englishgrammer.listen.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.listen.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Drawer rows: icon (tinted with the item's colour when given as iIcon), title and counter.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the inflated row gets no layout params from a parent; the ListView
            // supplies its own defaults.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
        }
        NavDrawerItem item = navDrawerItems.get(position);

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

        // The nullable iIcon takes precedence over the plain icon and is tinted with the item's
        // colour, using MULTIPLY.
        if (item.getiIcon() != null) {
            imgIcon.setImageResource(item.getiIcon());
            imgIcon.setColorFilter(item.getIconColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            imgIcon.setImageResource(item.getIcon());
            // Clears any tint left on a recycled row by an earlier item that used iIcon.
            imgIcon.clearColorFilter();
        }
        txtTitle.setText(item.getTitle());

        // Visibility is set on both branches because a recycled row keeps whatever visibility it
        // was given last.
        if (item.getCounterVisibility()) {
            txtCount.setText(item.getCount());
            txtCount.setVisibility(View.VISIBLE);
        } else {
            txtCount.setVisibility(View.GONE);
        }
        return convertView;
    }
}
