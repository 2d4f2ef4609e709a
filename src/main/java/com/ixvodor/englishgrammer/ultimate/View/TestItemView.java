/*
 * Shows one test row: a title plus either a percentage badge coloured by score band or, for a test
 * with no score, a red edit icon. Both constructors inflate the same row layout into this
 * RelativeLayout, and setTest then fills the inflated children, so it can only run after
 * construction.
 */
package com.ixvodor.englishgrammer.ultimate.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvodor.englishgrammer.R;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

public class TestItemView extends RelativeLayout {
    Context mContext;

    public TestItemView(final Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's children its own, which is what lets setTest
        // find them by id.
        inflater.inflate(R.layout.item_list_test, this, true);
    }

    public TestItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_test, this, true);
    }

    public void setTest(final int corrects, final String title) {
        ((TextView) this.findViewById(R.id.testTitle)).setText(title);
        TextView tv = (TextView) this.findViewById(R.id.testResult);
        ImageView ic = (ImageView) this.findViewById(R.id.testImg);
        // A score of zero or below is treated as not taken. The bands are under 50 bad, 50 to 64
        // passed, 65 to 84 good, and 85 and up wonderful; for example 70 gets circle_good and the
        // text "70%".
        if (corrects > 0) {
            tv.setVisibility(VISIBLE);
            if (corrects < 50) {
                tv.setBackgroundResource(R.drawable.circle_bad);
            } else if (corrects < 65) {
                tv.setBackgroundResource(R.drawable.circle_passed);
            } else if (corrects < 85) {
                tv.setBackgroundResource(R.drawable.circle_good);
            } else {
                tv.setBackgroundResource(R.drawable.circle_wonderful);
            }
            tv.setText(corrects + "%");
            ic.setVisibility(GONE);
        } else {
            this.findViewById(R.id.testResult).setVisibility(GONE);
            ic.setVisibility(VISIBLE);
        }

        // The edit icon drawable is set in both branches, but it is only visible when no score is
        // shown.
        IconicsDrawable icon_edit = new IconicsDrawable(this.getContext())
                .color(this.getResources().getColor(R.color.Red))
                .sizeDp(35);
        icon_edit.icon(GoogleMaterial.Icon.gmd_edit)
                .color(this.getResources().getColor(R.color.Red));
        ic.setImageDrawable(icon_edit);
    }
}
