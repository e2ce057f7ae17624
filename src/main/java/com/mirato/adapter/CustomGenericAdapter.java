/*
 * Base for the app's list adapters: it stores the context, a LayoutInflater and the backing
 * ArrayList. It answers count, item and id from that list, so subclasses only supply getView.
 */
package com.mirato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList; subclasses build the rows.
 */
public abstract class CustomGenericAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * The list is held by reference, not copied, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    protected ArrayList<T> arrayList;

    public CustomGenericAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        // The inflater is made once here, so subclasses don't fetch one per row.
        this.layoutInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes and aren't stable.
        return i;
    }
}
