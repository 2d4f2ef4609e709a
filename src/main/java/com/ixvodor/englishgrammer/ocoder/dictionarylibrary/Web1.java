package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

import android.view.View;

/**
 * Consumes every long click, so the default long-press handling never runs. The constructor
 * argument is ignored.
 */
class Web1 implements View.OnLongClickListener {
    Web1(WebViewBase mywebview) {}

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
