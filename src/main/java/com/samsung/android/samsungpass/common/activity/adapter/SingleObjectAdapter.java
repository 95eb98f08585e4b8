/*
 * Backs a RecyclerView adapter with a private ArrayList and exposes that list through the
 * Collection interface, so items are added, removed and queried directly on the adapter. It also
 * serves as a QueryDelegate: onPreExecute empties the list, queryDetails returns a read-only view
 * of it, and setData appends the fetched items, giving a clear-then-fill reload cycle. Subclasses
 * build and color rows with the inflater, resources and theme captured from the constructor's
 * context.
 */
package com.samsung.android.samsungpass.common.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.common.activity.delegate.QueryDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SingleObjectAdapter<E> extends RecyclerView.Adapter implements
        Collection<E>, QueryDelegate<Collection<? extends E>> {

    private final List<E> mItems = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final Resources mResources;
    private final Resources.Theme mTheme;

    public SingleObjectAdapter(@NonNull Context context) {
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mTheme = context.getTheme();
    }

    /**
     * None of the mutating methods calls a notify method, so callers must tell the RecyclerView
     * about changes themselves.
     */
    @Override
    public boolean add(E e) {
        return mItems.add(e);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        return mItems.addAll(c);
    }

    @Override
    public void clear() {
        mItems.clear();
    }

    @Override
    public boolean contains(Object o) {
        return mItems.contains(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return mItems.containsAll(c);
    }

    @ColorInt
    public final int getColor(@ColorRes int id) {
        // Resolves against the theme taken from the constructor's context, so theme-dependent
        // colors follow that context.
        return getResources().getColor(id, mTheme);
    }

    public E getItem(int position) {
        // Returns null at or past the end, e.g. position 3 in a 3-item list; a negative position
        // still reaches ArrayList.get and throws.
        if (position >= getItemCount()) return null;
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public Resources getResources() {
        return mResources;
    }

    public View inflate(@LayoutRes int id, @NonNull ViewGroup parent, boolean attachToRoot) {
        return mInflater.inflate(id, parent, attachToRoot);
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return mItems.iterator();
    }

    @Override
    public void onPreExecute() {
        clear();
    }

    @Override
    public boolean remove(Object o) {
        return mItems.remove(o);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        return mItems.removeAll(c);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        return mItems.retainAll(c);
    }

    @Override
    public int size() {
        return getItemCount();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return mItems.toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        return mItems.toArray(a);
    }

    @Override
    public Collection<? extends E> queryDetails() {
        // The view is live, so later clear or add calls show through it, but callers cannot change
        // the items through it.
        return Collections.unmodifiableList(mItems);
    }

    @Override
    public void setData(@NonNull Collection<? extends E> data) {
        // Appends instead of replacing; a full reload relies on onPreExecute having cleared the
        // list first.
        addAll(data);
    }
}
