/*
 * Holds ListView-style BaseAdapter items in a private list and fills it through the QueryView
 * cycle: onPreExecute clears the list, setData appends to it, and queryDetails hands back the
 * list. Subclasses build rows with the inflater captured at construction.
 */
package com.samsung.android.samsungpass.common.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.samsungpass.common.activity.delegate.QueryView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class TemplateBaseAdapter<T> extends BaseAdapter implements
        QueryView<Collection> {

    private final List<T> mItems;
    private final LayoutInflater mInflater;

    public TemplateBaseAdapter(@NonNull Context context) {
        mItems = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getItemId, this does no range check, so an out-of-range position makes ArrayList
        // throw.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; at or past the end, e.g. position 5 of 5 items, it gives
        // -1.
        return position >= getCount() ? -1 : position;
    }

    public View inflate(@LayoutRes int res, @Nullable ViewGroup parent, boolean atTheRoot) {
        return mInflater.inflate(res, parent, atTheRoot);
    }

    @Override
    public void onPreExecute() {
        mItems.clear();
    }

    @Override
    public Collection queryDetails() {
        // Returns the backing list itself, so changes the caller makes alter the adapter's items.
        return mItems;
    }

    @Override
    public void setData(@NonNull Collection data) {
        mItems.addAll(data);
    }
}
