package com.samsung.android.samsungpass;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows says what it is: each visible text with a size holds a word, each visible field holds a
 * word or a hint or has a worded label beside it, and each visible image with a size has something to draw.
 */
public final class ScreenLabels {

    private ScreenLabels() {
    }

    /** Fails with the views of the shown screen under the root that show nothing. */
    public static void assertLabelled(View root) {
        List<String> found = new ArrayList<>();
        check(root, false, found);
        assertTrue(found.size() + " views without a word or a picture:\n" + String.join("\n", found), found.isEmpty());
    }

    private static void check(View view, boolean bar, List<String> found) {
        if (!view.isShown()) {
            return;
        }
        boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        if (view instanceof EditText || view instanceof CompoundButton) {
            TextView field = (TextView) view;
            if (sized && field.getText().length() == 0 && isEmpty(field.getHint()) && !labelledBeside(field)) {
                found.add(LayoutsTest.name(view) + ": a field without a word, hint or label" + at(view));
            }
        } else if (view instanceof TextView) {
            if (sized && ((TextView) view).getText().length() == 0) {
                found.add(LayoutsTest.name(view) + ": an empty text" + at(view));
            }
        } else if (view instanceof ImageView && !bar) {
            boolean drawn = ((ImageView) view).getDrawable() != null
                    || !(view instanceof ImageButton) && view.getBackground() != null;
            if (sized && !drawn) {
                found.add(LayoutsTest.name(view) + ": an image with nothing to draw" + at(view));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // (a bottom bar's items name themselves with their words; their icons are Material's own, optional)
                check(group.getChildAt(i), bar || view instanceof BottomNavigationView, found);
            }
        }
    }

    private static String at(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return " at [" + at[0] + "," + at[1] + "][" + (at[0] + view.getWidth()) + "," + (at[1] + view.getHeight()) + "]";
    }

    /**
     * Whether a worded text (no field or box) stands among the field's siblings or its parent's siblings, or the
     * field's text-input frame shows a hint.
     */
    private static boolean labelledBeside(View field) {
        View inner = field;
        for (int level = 0; level < 2 && inner.getParent() instanceof ViewGroup; level++) {
            ViewGroup parent = (ViewGroup) inner.getParent();
            if (parent.getParent() instanceof TextInputLayout && !isEmpty(((TextInputLayout) parent.getParent()).getHint())) {
                return true;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                if (sibling != inner && sibling.isShown() && sibling instanceof TextView && !(sibling instanceof EditText)
                        && !(sibling instanceof CompoundButton)
                        && ((TextView) sibling).getText().length() > 0) {
                    return true;
                }
            }
            inner = parent;
        }
        return false;
    }

    private static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
