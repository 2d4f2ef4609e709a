/*
 * Feeds a ListView a fixed number of test rows for one category, each drawn by TestItemView with
 * the score stored in preferences for that test. The row count comes from the constructor or
 * setCount, and the category comes from setCat, which has to be set before rows are drawn.
 */
package com.ixvodor.englishgrammer.ultimate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvodor.englishgrammer.ultimate.View.TestItemView;
import com.ixvodor.englishgrammer.ultimate.englishgrammar.ListTestActivity;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;

public class TestListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private int count;
    private TypeData cat;

    public void setCount(int count) {
        this.count = count;
    }

    public void setCat(TypeData cat) {
        this.cat = cat;
    }

    public TestListViewAdapter(Context context) {
        mContext = context;
    }

    public TestListViewAdapter(Context context, int count) {
        mContext = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // The cast means the adapter's context must be a ListTestActivity.
        TrungstormsixHelper helper = new TrungstormsixHelper((ListTestActivity) mContext);
        if (view == null) {
            view = new TestItemView(mContext, null);
        }

        TestItemView t = (TestItemView) view;
        int corrects = 0;
        try {
            // The key uses the zero-based position while the title shows it one-based: for
            // category id 3 at position 0 the key is "cat_test_3_0" and the title ends in "Test
            // 1". A missing key reads as 0, which the row shows as not taken.
            corrects = helper.getIntPref("cat_test_" + cat.getId() + "_" + (i), 0);
            t.setTest(corrects, this.cat.getTitle() + " - Test " + (i + 1));
        } catch (Exception ex) {
        }

        return view;
    }


}
