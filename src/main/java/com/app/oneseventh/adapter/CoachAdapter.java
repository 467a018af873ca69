/*
 * Backs a list of habit-list entries with one plain text row each. ArrayAdapter prints each
 * entry's toString, which is its htitle, and add appends a whole loaded page at once.
 */
package com.app.oneseventh.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.oneseventh.network.result.CoachResult;

import java.util.ArrayList;
import java.util.List;

public class CoachAdapter extends ArrayAdapter<CoachResult.CoachList> {

    public CoachAdapter(Context context, ArrayList<CoachResult.CoachList> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    public void add(List<CoachResult.CoachList> list) {
        addAll(list);
    }
}
