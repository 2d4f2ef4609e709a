/*
 * Renders one dictionary meaning: setPhrase fills the inflated row_meaning layout with the main
 * meaning's text, or hides its wrapper, and appends up to four distinct sub meanings as
 * HTML-rendered TextViews wired to the dictionary dialog through CustomSpanWordUtils. Texts
 * already shown are remembered in subm for the life of the view, so later calls on the same row
 * skip them.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.view;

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
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.CustomSpanWordUtils;
import com.ixvodor.englishgrammer.ocoder.dictionarylibrary.DictionaryDialogGlobe;

import java.util.ArrayList;
import java.util.List;

public class RowMeaning extends LinearLayout {

    Context mContext;

    // Sub meanings already shown
    List<String> subm = new ArrayList<>();

    public RowMeaning(Context context) {
        super(context);

        mContext = context;

        // Inflate the view from the layout resource
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);

        // Attaching to this layout makes the row_meaning children part of this view, which the
        // findViewById lookups in setPhrase rely on.
        li.inflate(R.layout.row_meaning, this, true);
    }

    public RowMeaning(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Inflate the view from the layout resource
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(infService);
        li.inflate(R.layout.row_meaning, this, true);
    }


    /**
     * mainMeaning and each non-null sub meaning must hold a text string; a non-null subMeanings
     * must be a JSON array, otherwise Gson throws on getAsJsonArray.
     */
    public void setPhrase(JsonObject mainMeaning, JsonElement subMeanings, DictionaryDialogGlobe dicDialog) {

        if(mainMeaning != null){
        ((TextView)findViewById(R.id.mainMeaning)).setText(mainMeaning.get("text").getAsString());
        }else {
            findViewById(R.id.mainMeaningwrapper).setVisibility(GONE);
        }

        LinearLayout wrapper = (LinearLayout) findViewById(R.id.subMeanings);
        if(subMeanings != null){
            JsonArray jSubMeanings = subMeanings.getAsJsonArray();
            int count = 0;

            for(int i = 0; i < jSubMeanings.size(); i++){
                // JSON null entries are skipped and do not count toward the limit.
                if(jSubMeanings.get(i) == null || jSubMeanings.get(i).isJsonNull()) continue;
                JsonObject sub = jSubMeanings.get(i).getAsJsonObject();

                TextView item = new TextView(getContext());
                item.setBackgroundResource(R.drawable.border_bottom);


                // Duplicates are neither shown nor counted, so texts A, A, B, C, D, E add A, B, C
                // and D and stop before E.
                if(subm == null || !subm.contains(sub.get("text").getAsString())){
                    subm.add(sub.get("text").getAsString());
                    item.setText(Html.fromHtml(sub.get("text").getAsString()));

                    wrapper.addView(item);

                    CustomSpanWordUtils.init(item, dicDialog);
                    count++;
                }

                // show at most four distinct sub meanings
                if(count > 3) return;
            }
        }



    }

}
