/*
 * Opens the help screen under Robolectric and checks that its list has two topics. It clicks the
 * second topic and checks that its page replaces the list, then presses back and checks that the
 * list returns.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class HelpActivityTest {

    /** A topic of the help list opens its page; back returns to the list. */
    @Test
    public void topicOpensPageAndBackReturns() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.help_list);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 with id 1 is the second of the two topics, whose page is help_item_second.
        list.performItemClick(null, 1, 1);
        // Moves the main looper clock 300 ms ahead so work posted with a delay of up to that much
        // runs before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_item_second).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // No idling follows, so the views must switch back within onBackPressed itself.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.help_item_second).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
