/*
 * Stores and reads arbitrary objects by string key in an InstanceRecord ViewModel that belongs to
 * the given Fragment or FragmentActivity. Every call looks that ViewModel up again through
 * ViewModelProvider, so one key under two owners refers to two separate records, and each value
 * lives as long as its owner's ViewModel. The helper is shared through getInstance and held by a
 * SoftReference, so it may be collected and rebuilt; it keeps no records itself, only a weak link
 * to the registrar used last.
 */
package com.samsung.android.samsungpass.common.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class ViewModelHelper
{
    private static final String TAG;
    /**
     * A SoftReference may be cleared by the collector under memory pressure, after which
     * getInstance builds a fresh helper.
     */
    private static SoftReference<ViewModelHelper> sInstance;
    /**
     * Written by each getRegistrar call and cleared by close; the get, save and remove paths never
     * read it and always use the fresh lookup.
     */
    private WeakReference<InstanceRegister<String, Object>> mRegistrar;
    
    private InstanceRegister<String, Object> getRegistrar(final Fragment fragment) {
        // The registrar is looked up from the given owner on every call, so each fragment or
        // activity reaches its own store.
        final InstanceRegister<String, Object> registrar = new ViewModelProvider(fragment).get(InstanceRecord.class);
        // ViewModelProvider returns the same InstanceRecord for the same owner until its store is
        // cleared, so repeated calls reach the same map.
        this.mRegistrar = new WeakReference<InstanceRegister<String, Object>>(registrar);
        return registrar;
    }
    
    private InstanceRegister<String, Object> getRegistrar(final FragmentActivity fragmentActivity) {
        final InstanceRegister<String, Object> registrar = new ViewModelProvider(fragmentActivity).get(InstanceRecord.class);
        this.mRegistrar = new WeakReference<InstanceRegister<String, Object>>(registrar);
        return registrar;
    }
    
    /**
     * Drops only the helper's own references; the records stay in their owners' ViewModels, and
     * the next getInstance call creates a new helper.
     */
    public void close() {
        if (this.mRegistrar != null) {
            this.mRegistrar.clear();
            this.mRegistrar = null;
        }
        if (ViewModelHelper.sInstance != null) {
            ViewModelHelper.sInstance = null;
        }
    }
    
    public Object get(final FragmentActivity fragmentActivity, final String s) {
        return this.getRegistrar(fragmentActivity).getActiveRecord(s);
    }
    
    /**
     * The default is returned both when the key is absent and when null was stored, e.g.
     * saveViewState(a, "k", null) then get(a, "k", "d") gives "d".
     */
    public Object get(final FragmentActivity fragmentActivity, final String s, final Object o) {
        final Object activeRecord = this.getRegistrar(fragmentActivity).getActiveRecord(s);
        if (activeRecord != null) {
            return activeRecord;
        }
        return o;
    }
    
    public Object get(final Fragment fragment, final String s) {
        return this.getRegistrar(fragment).getActiveRecord(s);
    }
    
    public Object get(final Fragment fragment, final String s, final Object o) {
        final Object activeRecord = this.getRegistrar(fragment).getActiveRecord(s);
        if (activeRecord != null) {
            return activeRecord;
        }
        return o;
    }
    
    public static ViewModelHelper getInstance() {
        // A new helper is made when none was created yet or when the soft reference has been
        // cleared.
        if (ViewModelHelper.sInstance == null || ViewModelHelper.sInstance.get() == null) {
            ViewModelHelper.sInstance = new SoftReference<ViewModelHelper>(new ViewModelHelper());
        }
        return ViewModelHelper.sInstance.get();
    }
    
    /**
     * Removing a key that has no record leaves the map unchanged.
     */
    public void remove(final FragmentActivity fragmentActivity, final String s) {
        this.getRegistrar(fragmentActivity).removeRecord(s);
    }
    
    public void remove(final Fragment fragment, final String s) {
        this.getRegistrar(fragment).removeRecord(s);
    }
    
    public void saveViewState(final FragmentActivity fragmentActivity, final String s, final Object o) {
        this.getRegistrar(fragmentActivity).addRecord(s, o);
    }
    
    public void saveViewState(final Fragment fragment, final String s, final Object o) {
        // isDetached is true after the fragment was detached from its UI, and the save is then
        // skipped with an error log.
        if (fragment.isDetached()) {
            AppLog.e(ViewModelHelper.TAG, "saveViewState - [fail] fragment is detached");
            return;
        }
        this.getRegistrar(fragment).addRecord(s, o);
    }
    
    static {
        TAG = "ViewModelHelper";
    }
}
