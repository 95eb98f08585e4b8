/*
 * Robolectric test that builds an AutoFillDetailItem by hand through its Parcelable CREATOR and
 * launches the autofill edit activity with it. It then taps the password toggle and checks that
 * the password field keeps a text input class with no password masking.
 */
package com.samsung.android.samsungpass.websignin.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoFillEditActivityTest {

    /** Showing the password keeps the field a text field, the password in plain view. */
    @Test
    public void showingThePasswordKeepsATextField() {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        // Parcel values are read back in the order they were written, so these writes have to
        // follow the order in which the CREATOR reads its fields; setDataPosition(0) rewinds the
        // parcel before reading.
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(1);
        parcel.writeInt(1);
        for (String field : new String[] {"Shop", "bob", "pw", "shop.example"}) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        Intent intent = new Intent(context, AutoFillEditActivity.class)
                .putExtra("detail_item", AutoFillDetailItem.CREATOR.createFromParcel(parcel));
        // The parcel is returned to the pool only after the item has been read out of it.
        parcel.recycle();
        AutoFillEditActivity activity = Robolectric.buildActivity(AutoFillEditActivity.class, intent).setup().get();
        EditText password = activity.findViewById(R.id.autofill_item_edit_password);

        activity.findViewById(R.id.passwordToggleIcon).performClick();
        // Masking with TYPE_MASK_CLASS compares only the class bits, so variation flags set
        // alongside the text class do not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Drains any main-thread work the click queued before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
