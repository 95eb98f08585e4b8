/*
 * Checks two behaviours of CategoryLayout under Robolectric. One is the backspace button's
 * hold-to-repeat timing, driven by the main looper's simulated clock. The other is single
 * selection among the views in its item layout.
 */
package com.samsung.android.honeyboard.support.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CategoryLayoutTest {

    @Test
    public void heldBackspaceRepeatsAtTheProvidedInterval() {
        CategoryLayout layout = new CategoryLayout(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        layout.getBackSpaceBtn().setRepeatListener(new RepeatableCategoryImageButton.RepeatListener() {
            @Override public void onKeyDown() { events.add("down"); }
            @Override public void onKeyRepeat() { events.add("repeat"); }
            @Override public void onKeyUp() { events.add("up"); }
        }, () -> 100);
        long t = SystemClock.uptimeMillis();
        layout.getBackSpaceBtn().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // With a 100 ms interval, 250 ms of holding fits two repeats, which is what the expected
        // list records between down and up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        layout.getBackSpaceBtn().onTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling another 300 ms after release shows that no repeat is still scheduled, since any
        // repeat would add an entry after "up".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("down", "repeat", "repeat", "up"), events);
    }

    @Test
    public void selectingATabClearsTheOthers() {
        CategoryLayout layout = new CategoryLayout(RuntimeEnvironment.getApplication());
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        layout.getItemLayout().addView(a);
        layout.getItemLayout().addView(b);
        layout.selectCategoryView(a);
        // Selecting b after a must clear a's selected state, leaving b as the only selected child.
        layout.selectCategoryView(b);
        assertFalse(a.isSelected());
        assertTrue(b.isSelected());
    }
}
