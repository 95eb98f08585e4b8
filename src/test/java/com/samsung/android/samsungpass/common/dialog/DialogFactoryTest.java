/*
 * Checks that a general dialog built by the factory reports a button click to its result callback
 * with the request code it was built with, and that an unknown tag yields no dialog.
 */
package com.samsung.android.samsungpass.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void generalDialogHandsTheButtonBackWithItsRequestCode() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Bundle> results = new ArrayList<>();
        // The bundle carries request code 21, a header string and the cancel and ok strings; -1 is
        // passed in the third slot as createDialogBundle takes it.
        Bundle bundle = DialogFactory.createDialogBundle(21, R.string.data_check_header, -1, R.string.cancel, R.string.ok);

        // With the GENERAL_DIALOG tag, show returns the fragment it shows; the lambda collects
        // each result bundle it reports.
        DialogFragment dialog = DialogFactory.show(activity.getSupportFragmentManager(), DialogFactory.GENERAL_DIALOG,
                bundle, (fragment, result) -> results.add(result));
        activity.getSupportFragmentManager().executePendingTransactions();
        // The positive button carries the R.string.ok text, which the test expects to read OK.
        assertEquals("OK", ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted, so the results list is complete
        // before it is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        // The result bundle echoes request code 21 from createDialogBundle and gives
        // BUTTON_POSITIVE as the result code.
        assertEquals(21, results.get(0).getInt(DialogFactory.BUNDLE_REQUEST_CODE));
        assertEquals(DialogInterface.BUTTON_POSITIVE, results.get(0).getInt(DialogFactory.BUNDLE_RESULT_CODE));
        // An unknown tag shows nothing.
        assertNull(DialogFactory.show(activity.getSupportFragmentManager(), "NoSuchDialog", bundle));
    }
}
