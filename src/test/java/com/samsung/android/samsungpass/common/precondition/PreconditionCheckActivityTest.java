/*
 * Drives the precondition screen, which works through a PreconditionCheckList by starting the
 * permission screen once per check and waiting for each answer. With storage and SMS checks
 * listed, it first starts type 0, then starts type 1 after an OK, then finishes with OK. A missing
 * list or any cancelled check ends with RESULT_CANCELED. A recreated screen waits for the check
 * already in flight instead of starting it again.
 */
package com.samsung.android.samsungpass.common.precondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.permission.PermissionCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

/** The older precondition screen: runs each check of its list in turn and answers when all passed. */
@RunWith(RobolectricTestRunner.class)
public class PreconditionCheckActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
    }

    /**
     * Only create runs, so the first check must already be started from onCreate for the tests to
     * see it.
     */
    private PreconditionCheckActivity start(PreconditionCheckList list) {
        Intent intent = new Intent(app, PreconditionCheckActivity.class)
                .putExtra("ExtraCheckList", list).putExtra("extra_requested_title", "Title");
        return Robolectric.buildActivity(PreconditionCheckActivity.class, intent).create().get();
    }

    @Test
    public void runsThePermissionChecksInOrderThenAnswersOk() {
        PreconditionCheckList list = new PreconditionCheckList();
        list.addPrecondition(PreconditionCheckList.CheckType.STORAGE_RUNTIME_PERMISSION);
        list.addPrecondition(PreconditionCheckList.CheckType.SMS_RUNTIME_PERMISSION);
        PreconditionCheckActivity activity = start(list);

        // getNextStartedActivity consumes what it returns, so each call yields the next launch in
        // order.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionCheckActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(0, first.getIntExtra("extra_permission_type", -1));
        assertEquals("Title", first.getStringExtra("extra_requested_title"));
        // receiveResult routes the answer to the screen under the request code it used for that
        // intent.
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, null);

        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, second.getIntExtra("extra_permission_type", -1));
        shadowOf(activity).receiveResult(second, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMissingListOrARefusedCheckCancels() {
        // A null list extra makes the screen cancel without starting any check.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(start(null)).getResultCode());

        PreconditionCheckList list = new PreconditionCheckList();
        list.addPrecondition(PreconditionCheckList.CheckType.SMS_RUNTIME_PERMISSION);
        PreconditionCheckActivity activity = start(list);
        // One cancelled check ends the whole run with RESULT_CANCELED.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRecreatedScreenWaitsForThePendingCheck() {
        PreconditionCheckList list = new PreconditionCheckList();
        list.addPrecondition(PreconditionCheckList.CheckType.SMS_RUNTIME_PERMISSION);
        // No title extra here; only the list is given.
        Intent intent = new Intent(app, PreconditionCheckActivity.class).putExtra("ExtraCheckList", list);
        ActivityController<PreconditionCheckActivity> controller =
                Robolectric.buildActivity(PreconditionCheckActivity.class, intent).create();
        Intent check = shadowOf(controller.get()).getNextStartedActivity();

        // recreate saves the screen's state and builds a new instance from it.
        controller.recreate();
        // No new launch after recreation: the restored screen does not start the pending check a
        // second time.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The answer to the original intent, delivered to the new instance, completes the single
        // check with OK.
        shadowOf(controller.get()).receiveResult(check, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }
}
