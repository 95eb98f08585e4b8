package com.samsung.android.samsungpass;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.samsungpass.application.SPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the program as Android does: the manifest's Application, then the activity of its launcher
 * entry, following the screens it hands on to. Prints each screen and the texts on it. The README's
 * start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class StartTest {
    @Test
    public void theLauncherOpensTheFirstScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 4; hop++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Showing " + screen.getName());
            printTexts(shown.getWindow().getDecorView());
            intent = shadowOf(shown).getNextStartedActivity();
        }
        assertNotNull(shown);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
