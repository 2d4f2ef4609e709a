/*
 * Lets the user pick a level, a category and a question count from three spinners, then starts
 * TestActivity with those choices. onCreate fills each spinner from its string-array resource and
 * wires the submit button. On click, the choices are saved to preferences and also sent as intent
 * extras, but only when the helper reports an internet connection. Level and category travel as
 * spinner positions, while the question count is parsed from the selected item's text.
 */
package com.ixvodor.englishgrammer.ultimate.englishgrammar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvodor.englishgrammer.R;
import com.ixvodor.englishgrammer.ultimate.helper.TrungstormsixHelper;

public class ConfigActivity extends AppCompatActivity {
    TrungstormsixHelper helper;
    public Spinner level;
    public Spinner category;
    public Spinner number_questions;
    private Button btnSubmit;
    private Toolbar toolbar;

    public void onCreate(Bundle bundle) {
        // The window flags are applied before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.config);
        // The helper has to exist before the button is wired, because the click handler uses it
        // for the connection check, the preferences and the toast.
        helper = new TrungstormsixHelper(this);

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("TEST");

        setSupportActionBar(toolbar);
        addItemsOnlevel();
        _addItemOnCategories();
        _addItemOnNumberQuestions();
        addListenerOnButton();
    }

    private void _addItemOnCategories() {
        category = (Spinner) findViewById(R.id.category);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.config_category, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        category.setAdapter(adapter);
    }

    private void _addItemOnNumberQuestions() {
        number_questions = (Spinner) findViewById(R.id.number_questions);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.config_number, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        number_questions.setAdapter(adapter);
    }

    public void addItemsOnlevel() {
        level = (Spinner) findViewById(R.id.level);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.config_level, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        level.setAdapter(adapter);
    }

    public void addListenerOnButton() {
        // Looking the spinners up again returns the same views that the fill methods already
        // stored in these fields.
        category = (Spinner) findViewById(R.id.category);
        level = (Spinner) findViewById(R.id.level);
        number_questions = (Spinner) findViewById(R.id.number_questions);
        btnSubmit = (Button) findViewById(R.id.next);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (helper.isInternetConnected()) {
                    Intent intent = new Intent(ConfigActivity.this, TestActivity.class);
                    // 10 is the fallback count: if the selected entry's text is not a plain
                    // integer, parseInt throws, the exception is ignored and 10 is kept. An entry
                    // of "20" gives 20.
                    int number = 10;
                    try {
                        number = Integer.parseInt(String.valueOf(number_questions.getSelectedItem()));
                    } catch (Exception e) {
                    }
                    // The same three values go to preferences under "testnumber", "category" and
                    // "level" and, as extras, to TestActivity.
                    helper.setIntPref("testnumber", number);
                    helper.setIntPref("category", category.getSelectedItemPosition());
                    helper.setIntPref("level", level.getSelectedItemPosition());
                    intent.putExtra("number", number);
                    intent.putExtra("category", category.getSelectedItemPosition());
                    intent.putExtra("level", level.getSelectedItemPosition());
                    startActivity(intent);
                } else {
                    helper.toast(R.string.please_connect_internet_for_this);
                }
            }
        });

    }

    public void finish() {
        super.finish();
    }
}
