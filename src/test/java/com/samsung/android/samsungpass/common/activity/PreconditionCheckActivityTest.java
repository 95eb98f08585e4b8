/*
 * Starts the precondition screen with a check list that holds only the SMS runtime permission
 * check and follows it through one step. The screen must start the permission screen with
 * permission type 0, and once that screen answers RESULT_OK, the precondition screen must finish
 * with RESULT_OK. The application context and the preference context are set before the activity
 * is built.
 */
package com.samsung.android.samsungpass.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** The program's precondition screen, as the partner screens start it for their SMS check. */
@RunWith(RobolectricTestRunner.class)
public class PreconditionCheckActivityTest {

    @Test
    public void smsCheckAsksForTheSmsPermissionThenAnswersOk() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        PreconditionCheckList list = new PreconditionCheckList();
        list.addPrecondition(PreconditionCheckList.CheckType.SMS_RUNTIME_PERMISSION);
        // Only create() runs, and the permission screen must already have been started by then,
        // since the next line reads the started intent.
        PreconditionCheckActivity activity = Robolectric.buildActivity(PreconditionCheckActivity.class,
                new Intent(app, PreconditionCheckActivity.class).putExtra("ExtraCheckList", list)).create().get();

        // the older permission screen, whose type 0 is SMS
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.samsung.android.samsungpass.common.permission.PermissionCheckActivity.class.getName(),
                check.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from type 0.
        assertEquals(0, check.getIntExtra("extra_permission_type", -1));
        // receiveResult delivers RESULT_OK with no data to the activity, as if the permission
        // screen had returned.
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
