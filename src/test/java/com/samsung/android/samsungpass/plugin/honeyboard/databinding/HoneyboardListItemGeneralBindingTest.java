/*
 * Checks the generated view binding for the general list item under Robolectric. Inflating the
 * layout must leave each binding field pointing at the same view that findViewById returns for its
 * id. Binding a hand-built tree that lacks a required view must fail with a NullPointerException
 * that names that view's resource.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoneyboardListItemGeneralBindingTest {
    /**
     * Resources and the inflater both come from the Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateFindsEachViewOfTheLayout() {
        HoneyboardListItemGeneralBinding binding = HoneyboardListItemGeneralBinding.inflate(LayoutInflater.from(context));

        assertSame(binding.getRoot().findViewById(R.id.title), binding.title);
        assertSame(binding.getRoot().findViewById(R.id.sub_title), binding.subTitle);
        assertSame(binding.getRoot().findViewById(R.id.icon_image), binding.iconImage);
    }

    @Test
    public void bindNamesTheFirstViewThatIsMissing() {
        // The tree holds icon_frame and title but no icon_image or sub_title, so the expected
        // message shows that bind reaches icon_image before sub_title.
        FrameLayout root = new FrameLayout(context);
        root.addView(new FrameLayout(context));
        root.getChildAt(0).setId(R.id.icon_frame);
        TextView title = new TextView(context);
        title.setId(R.id.title);
        root.addView(title);

        NullPointerException e = assertThrows(NullPointerException.class, () -> HoneyboardListItemGeneralBinding.bind(root));
        // getResourceName returns the full package:type/entry form, and the message must match it
        // exactly.
        assertEquals("Missing required view with ID: " + context.getResources().getResourceName(R.id.icon_image), e.getMessage());
    }
}
