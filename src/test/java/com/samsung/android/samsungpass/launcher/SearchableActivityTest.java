package com.samsung.android.samsungpass.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.samsungpass.common.util.ClassAccessHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest {

    /** A search hit opens the registered entry screen as the root of a new task, marked as from search. */
    @Test
    public void searchHandsOnToEntryScreen() {
        // The program registers its entry activity at start (ClassInitializer); any activity class stands for it here.
        ClassAccessHelper.setEntryActivityClass(Activity.class);

        SearchableActivity activity = Robolectric.buildActivity(SearchableActivity.class).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassAccessHelper.getEntryActivityClass().getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.getBooleanExtra("from_search", false));
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, next.getFlags() & task);
        assertTrue(activity.isFinishing());
    }
}
