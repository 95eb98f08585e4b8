/*
 * Base for the app's fragments: while attached it keeps the host activity as a
 * FlowCallback.HostListener, which stays null if the activity does not implement it, and after
 * onDestroy it passes each fragment to the LeakCanary ref watcher.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.app.Fragment;
import android.content.Context;

import com.samsung.android.samsungpass.common.util.LeakCanaryUtils;
import com.samsung.android.samsungpass.ui.FlowCallback;

public abstract class BaseFragment
        extends Fragment {
    protected FlowCallback.HostListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ((context instanceof FlowCallback.HostListener)) {
            listener = ((FlowCallback.HostListener) context);
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LeakCanaryUtils.getRefWatcher().watch(this);
    }
}
