package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class TextSelectionListener {

    public static final String INTERFACE_NAME = "TextSelection";

    /**
     * Called from JavaScript when a word is selected.
     * @param word Word selected.
     */
    @JavascriptInterface
    public void jsSelectWord(String word) {
    }

    /**
     * Called from JavaScript if an error occurs.
     */
    @JavascriptInterface
    public void jsError(String s) {
        System.err.println("Javascript error: " + s);
    }

    @JavascriptInterface
    public void showLog(String logs) {
        Log.v("javascript",logs);
    }
}
