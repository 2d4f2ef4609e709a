package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.os.Bundle;
import android.view.View;

import com.ixvodor.englishgrammer.ads;

/**
 * One page of a category's tests (extras "cat_id" and "position", the page index), run like a
 * random test; the percent scored is stored under "cat_test_<cat>_<position>" for ListTestActivity.
 */
public class TestByCatActivity extends TestActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // a page holds 15 questions
        getIntent().putExtra("number", 15);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String testUrl() {
        return ads.LTestByCatActivitygetTestOnline + getIntent().getStringExtra("cat_id")
                + "&page=" + getIntent().getIntExtra("position", 0);
    }

    @Override
    public void checkAnsers(View v) {
        super.checkAnsers(v);
        if (!checked) return;
        int result = 0;
        for (int i = 0; i < number_questions; i++) {
            if (correct_answer[i] == user_answer[i]) result++;
        }
        helper.setIntPref("cat_test_" + getIntent().getStringExtra("cat_id") + "_"
                + getIntent().getIntExtra("position", 0), 100 * result / number_questions);
    }
}
