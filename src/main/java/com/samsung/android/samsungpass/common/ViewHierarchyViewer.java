package com.samsung.android.samsungpass.common;

import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * Logs a view tree, one line a view (class, id, visibility), indented by depth. Called on monkey-test devices
 * after a screen rebuilds its views.
 */
public class ViewHierarchyViewer {
    private static final String TAG = "ViewHierarchyViewer";

    public static void getViewHierarchy(View view) {
        log(view, 0);
    }

    private static void log(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName()).append(" id=").append(view.getId())
                .append(" visibility=").append(view.getVisibility());
        AppLog.d(TAG, line.toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                log(group.getChildAt(i), depth + 1);
            }
        }
    }
}
