/*
 * Checks that the generated header binding maps its fields to the inflated layout's views. It also
 * checks that the item's name is written into the header text, both through setItem and through
 * the generic setVariable.
 */
package com.samsung.android.samsungpass.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.settings.permission.PermissionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterItemPermissionHeaderBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bindsTheLayoutAndShowsTheItemName() {
        View root = LayoutInflater.from(context).inflate(R.layout.adapter_item_permission_header, null, false);
        // Built straight over the inflated root, with no binding component.
        AdapterItemPermissionHeaderBinding binding = new AdapterItemPermissionHeaderBindingImpl(null, root);
        assertSame(root.findViewById(R.id.header_margin), binding.headerMargin);

        binding.setItem(new PermissionItem("Camera"));
        // Applies the pending binding now instead of on the next frame, so the text can be read at
        // once.
        binding.executePendingBindings();
        assertEquals("Camera", binding.permissionHeaderText.getText().toString());

        // Replacing the item through setVariable with id 12 updates the same text view.
        binding.setVariable(12, new PermissionItem("Phone", null, "Contacts", "", true));
        binding.executePendingBindings();
        assertEquals("Phone", binding.permissionHeaderText.getText().toString());
    }
}
