/*
 * Builds a row that shows one main meaning and a list of sub-meanings from Gson JSON. Either
 * constructor inflates row_meaning into this layout, so setPhrase can then find its child views by
 * id. Sub-meaning texts added through setPhrase are remembered in subm for the life of the view,
 * so the same text is not shown twice, even across repeated calls.
 */
package com.ixvodor.englishgrammer.listen.View;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvodor.englishgrammer.R;

import java.util.ArrayList;
import java.util.List;

public class RowMeaning extends LinearLayout {

    Context mContext;
    /**
     * Holds the raw text of each sub-meaning already added, compared before HTML parsing; views
     * are only appended here and never removed, so this list is what stops repeats.
     */
    List<String> subm = new ArrayList<>();

    public RowMeaning(Context context) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.row_meaning, this, true);
    }


    public RowMeaning(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.row_meaning, this, true);
    }

    /**
     * A null meaning hides the whole main-meaning wrapper; otherwise meaning must carry a text
     * member. For entries with texts "a", "b", "a", only two views are added.
     */
    public void setPhrase(JsonObject meaning, JsonElement entries) {
        if(meaning!= null)
        {
            String text = meaning.get("text").getAsString();
            TextView mainMeaning = (TextView) findViewById(R.id.mainMeaning);
            mainMeaning.setText(text);
        }else{
            findViewById(R.id.mainMeaningwrapper).setVisibility(GONE);
        }

        LinearLayout subMeanings = (LinearLayout)findViewById(R.id.subMeanings);

        if(entries!= null)
        {
            JsonArray entryArray = entries.getAsJsonArray();
            for(int i=0; i<entryArray.size(); i++) {
                if(entryArray.get(i) == null) {
                    continue;
                }
                JsonObject sub = entryArray.get(i).getAsJsonObject();

                TextView tv = new TextView(getContext());
                tv.setBackgroundResource(R.drawable.border_bottom);
                if(subm == null || !subm.contains(sub.get("text").getAsString())) {
                    subm.add(sub.get("text").getAsString());
                    tv.setText(Html.fromHtml(sub.get("text").getAsString()));
                    subMeanings.addView(tv);
                }
            }
        }

    }

}
