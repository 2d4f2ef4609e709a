/*
 * Feeds a ListView with Vocabulary rows. Count, item and id come straight from the list, and
 * getView reuses or creates a VocItemView and binds the word at that position.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.entities.Vocabulary;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.view.VocItemView;

import java.util.List;

/**
 * Rows of saved words, one VocItemView each. It reads the caller's list itself, so refilling
 * that list and calling notifyDataSetChanged redraws the rows.
 */
public class VocListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<Vocabulary> vocs;

    public VocListViewAdapter(Context context, List<Vocabulary> vocs) {
        mContext = context;
        this.vocs = vocs;
    }

    @Override
    public int getCount() {
        return vocs.size();
    }

    @Override
    public Object getItem(int i) {
        return vocs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the word's own id, so it stays tied to the word rather than to its
        // position.
        return vocs.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Only VocItemViews are created here, so a recycled view can be cast; setVoc runs on every
        // call, so a reused row never keeps its previous word.
        if (view == null) {
            view = new VocItemView(mContext);
        }
        ((VocItemView) view).setVoc(vocs.get(i));
        return view;
    }

}
