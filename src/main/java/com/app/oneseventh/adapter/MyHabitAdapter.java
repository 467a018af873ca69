/*
 * Backs a list of the member's habits with one text row per entry, showing the entry's toString,
 * its hTitle. add appends a loaded page through addAll.
 */
package com.app.oneseventh.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.oneseventh.network.result.MyHabitResult;

import java.util.ArrayList;
import java.util.List;

public class MyHabitAdapter extends ArrayAdapter<MyHabitResult.MyHabitList> {

    public MyHabitAdapter(Context context, ArrayList<MyHabitResult.MyHabitList> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    public void add(List<MyHabitResult.MyHabitList> list) {
        addAll(list);
    }
}
