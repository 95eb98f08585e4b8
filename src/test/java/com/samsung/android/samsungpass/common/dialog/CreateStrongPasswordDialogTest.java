/*
 * Checks that the strong-password dialog still makes a new password after its activity is
 * recreated with the dialog's static generator cleared, as when it is restored in a fresh process.
 * The dialog is shown through newInstance on a minimal host, and the static field is swapped out
 * by reflection. The activity is then recreated, and the password text is compared before and
 * after a reload click. The finally block puts the field back and tears the activity down, so
 * later tests see the earlier state.
 */
package com.samsung.android.samsungpass.common.dialog;

import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddPasswordGeneratorDelegator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CreateStrongPasswordDialogTest {

    /**
     * Bare host activity implementing the dialog's listener; applyText does nothing because only
     * the dialog's own text field is checked.
     */
    public static class Host extends AppCompatActivity implements CreateStrongPasswordDialog.StrongPasswordDialogListener {
        @Override
        public void applyText(String password) {
        }
    }

    /** A dialog restored in a new process (no newInstance there) makes a new password on reload. */
    @Test
    public void restoredDialogReloadsInANewProcess() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // Text the dialog takes for its title and its two buttons; none of these values is
        // asserted.
        Bundle words = new Bundle();
        words.putString("title_string", "Create");
        words.putString("negative_btn_id", "Cancel");
        words.putString("positive_btn_id", "Use");
        CreateStrongPasswordDialog.newInstance(new WebSignInManualAddPasswordGeneratorDelegator(), words)
                .show(controller.get().getSupportFragmentManager(), "CreateStrongPassword");
        // Runs the show transaction at once, so the fragment is added before the field is read and
        // the activity recreated.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        Field generator = CreateStrongPasswordDialog.class.getDeclaredField("sPasswordGeneratorDelegator");
        generator.setAccessible(true);
        // The current value is saved so the finally block can restore it for other tests running
        // in the same process.
        Object before = generator.get(null);
        try {
            generator.set(null, null); // a new process: the class's static state starts empty
            // Recreation restores the dialog from saved state without going through newInstance,
            // while the static generator is null.
            controller.recreate();
            DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("CreateStrongPassword");
            // The view lookups go through the restored fragment's dialog, not the one shown before
            // recreation.
            TextView password = dialog.getDialog().findViewById(R.id.generate_item_edit_password);
            String shown = password.getText().toString();
            dialog.getDialog().findViewById(R.id.GenerateRandomStringReload).performClick();
            // Passes only if the reload click replaced the text with a different value.
            assertNotEquals(shown, password.getText().toString());
        } finally {
            generator.set(null, before);
            controller.pause().stop().destroy();
            // Idling the main looper runs callbacks queued by the teardown before the next test
            // starts.
            ShadowLooper.idleMainLooper();
        }
    }
}
