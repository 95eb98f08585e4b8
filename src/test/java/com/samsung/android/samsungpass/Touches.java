package com.samsung.android.samsungpass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

/** A user's finger and keys on the screens of a test: taps at a view's centre, keys to the focused field. */
public final class Touches {
    private Touches() {
    }

    /** Lets the program's background work and the main looper run for a while. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** A tap at the view's centre in its window (root): it reaches whatever lies on top there. */
    public static void tap(View root, View view) throws InterruptedException {
        idle();
        press(root, view);
        idle();
    }

    /** A finger's press and release at the view's centre in its window (root), at once. */
    public static void press(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(press);
        press.recycle();
        MotionEvent release = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(release);
        release.recycle();
    }

    public static void tap(Activity shown, View view) throws InterruptedException {
        tap(shown.getWindow().getDecorView(), view);
    }

    /** Taps the field, then types the text on a keyboard. */
    public static void type(Activity shown, View field, String text) throws InterruptedException {
        tap(shown, field);
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            shown.getWindow().getDecorView().dispatchKeyEvent(key);
        }
        idle();
    }

    /** The window opened last (a menu, drop-down or dialog over the screen). */
    @SuppressWarnings("unchecked")
    public static View topWindow() throws ReflectiveOperationException {
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> views = (List<View>) windows.getClass().getMethod("getWindowViews").invoke(windows);
        return views.get(views.size() - 1);
    }

    /** Idles until a text view under the view reads the text (a few seconds at most); null if none does. */
    public static TextView waitFor(View view, CharSequence text) throws InterruptedException {
        TextView found = find(view, text);
        for (int wait = 0; wait < 20 && found == null; wait++) {
            idle();
            found = find(view, text);
        }
        return found;
    }

    /** The shown text view under the view that reads the text, or null. */
    public static TextView find(View view, CharSequence text) {
        if (view instanceof TextView && view.isShown() && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
