/*
 * Makes each word of a TextView clickable: init splits the text into word segments and attaches a
 * span from getClickableSpan to each one. Tapping a word passes it to a TranslateWordListenner and
 * briefly highlights it. The highlight works through a selected flag shared by the span's onClick,
 * its updateDrawState and an inner Runnable that clears the flag after a delay.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils{

    public static void init(TextView textView, final TranslateWordListenner translateWordListenner){
        String string = textView.getText().toString();
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The cast requires the TextView's text to already be Spannable; the spans are added to
        // that same text object.
        Spannable spannable = (Spannable)textView.getText();

        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(string);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = string.substring(start, end);
            // BreakIterator also returns spaces and punctuation as segments, and only segments
            // starting with a letter or digit get a span; for "Hi, you" the segments are "Hi",
            // ",", " " and "you", so two spans are added.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                ClickableSpan clickableSpan = getClickableSpan(word,translateWordListenner);
                spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    public static ClickableSpan getClickableSpan(final String word, final TranslateWordListenner translateWordListenner) {
        return new ClickableSpan() {
            final String mWord;
            boolean  selected=false;
            ClearSelectedRunable clearSelected=new ClearSelectedRunable();
            {
                mWord = word;
            }

            @Override
            public void onClick(View widget) {
                try {
                    System.out.println(mWord);
                    translateWordListenner.translateWord(mWord);

                    selected=true;
                    widget.invalidate();
                    // Removing the pending runnable before posting again means a second tap within
                    // 500 ms restarts the delay instead of letting the earlier one clear the
                    // highlight.
                    widget.removeCallbacks(clearSelected);
                    clearSelected.setView(widget);
                    widget.postDelayed(clearSelected,500);


                } catch (Exception e) {

                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(false); // set to false to remove underline
                if(selected)
                {
                    ds.bgColor=Color.parseColor("#a8d1ff");
                    // The flag is dropped after one draw, so the background shows on the redraw
                    // triggered by the click; the delayed runnable then redraws without it.
                    selected=false;
                }

            }

            class ClearSelectedRunable implements Runnable
            {
                private View view;
                @Override
                public void run() {
                    selected=false;
                    if(view!=null)
                        view.invalidate();

                }

                public void setView(View mView) {
                    this.view=mView;
                }

            }
        };
    }
}
