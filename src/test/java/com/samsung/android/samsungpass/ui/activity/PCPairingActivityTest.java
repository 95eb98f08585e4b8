/*
 * Runs the paired-PCs screen under Robolectric against a PassServerStub, whose inboxPc side holds
 * the paired PCs and records the pairing codes it issues. Tests pair PCs on the server and build
 * the activity. They then wait with await for the progress views to hide before checking the code,
 * the list, and the selection mode that onItemLongClick starts. Disconnecting goes through the
 * disconnect button and the GeneralDialog#1 confirmation, and the server's remaining PC ids show
 * the result.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The older paired-PCs screen: a pairing code and the paired PCs from the server, and disconnecting some. */
@RunWith(RobolectricTestRunner.class)
public class PCPairingActivityTest {
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times, each a 20 ms sleep followed by the main looper's pending work, about
     * 4 s in all. On timeout it returns quietly and leaves the next assertion to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The code the server issued and its PCs show; a checked PC, confirmed, is disconnected at the server. */
    @Test
    public void showsCodeAndPcsAndDisconnectsTheChecked() throws Exception {
        server.inboxPc().pairPc("pc1", "Office PC");
        server.inboxPc().pairPc("pc2", "Home PC");
        PCPairingActivity activity = Robolectric.buildActivity(PCPairingActivity.class).setup().get();
        // The code and the list load separately, so both progress views must be gone before either
        // is read.
        await(() -> activity.findViewById(R.id.pairing_progress_otp).getVisibility() == View.GONE
                && activity.findViewById(R.id.pairing_progress_list).getVisibility() == View.GONE);
        assertEquals(server.inboxPc().issuedCodes().get(0),
                ((TextView) activity.findViewById(R.id.pairing_otp_code)).getText().toString());
        ListView list = activity.findViewById(R.id.paired_pc_list);
        assertEquals(2, list.getAdapter().getCount());

        // Calling the listener directly at position 0 enters selection mode without a real touch.
        activity.onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paired_pc_list_header).getVisibility());
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.paired_pc_check)).setChecked(true);
        // Disconnect opens a confirmation dialog; the idle lets its fragment be added so it can be
        // found by tag.
        activity.findViewById(R.id.paired_pc_disconnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#1");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header hides once the disconnect has finished, so waiting on it orders the check of
        // the server's list after the call.
        await(() -> activity.findViewById(R.id.paired_pc_list_header).getVisibility() == View.GONE);

        assertEquals(Collections.singletonList("pc2"), server.inboxPc().pairedPcIds());
    }

    /** In selection mode the first back press only leaves it; the next one closes the screen. */
    @Test
    public void backLeavesSelectionModeFirst() throws Exception {
        server.inboxPc().pairPc("pc1", "Office PC");
        PCPairingActivity activity = Robolectric.buildActivity(PCPairingActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.pairing_progress_list).getVisibility() == View.GONE);
        activity.onItemLongClick(activity.findViewById(R.id.paired_pc_list), null, 0, 0);

        activity.onBackPressed();
        // This is checked right away with no idling, so leaving selection mode happens inside
        // onBackPressed.
        assertEquals(View.GONE, activity.findViewById(R.id.paired_pc_list_header).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
