/*
 * Builds a two-level expandable list from ExpandableListDataPump. Each question is a group, and
 * its first answer is the only child.
 */
package com.mirato;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.mirato.custom.ExpandableListDataPump;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The FAQ: each question opens to its answer.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setHeaderColor(findViewById(R.id.header));
        setClick(findViewById(R.id.back));
        List<Map<String, String>> questions = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> answers = new ArrayList<List<Map<String, String>>>();
        // Questions appear in the iteration order of the returned map.
        for (Map.Entry<String, List<String>> entry : ExpandableListDataPump.getData().entrySet()) {
            questions.add(Collections.singletonMap("text", entry.getKey()));
            // Only element 0 of each answer list is shown. An empty list would throw here.
            answers.add(Collections.singletonList(Collections.singletonMap("text", entry.getValue().get(0))));
        }
        // Both levels bind the same "text" key to android.R.id.text1 of the platform's stock row
        // layouts.
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        ((ExpandableListView) findViewById(R.id.faq_list)).setAdapter(new SimpleExpandableListAdapter(this,
                questions, android.R.layout.simple_expandable_list_item_1, from, to,
                answers, android.R.layout.simple_list_item_1, from, to));
    }

    /**
     * Back is the only view given this listener, so any click ends the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
