/*
 * Tests the signed-in page hosted in MainActivity. It also provides host, the static helper that
 * PINFragmentTest uses to place a page into MainActivity's fragment_place. The tests read
 * preferences and the static app-authenticated flag of SPassActivityManager, so teardown clears
 * both the framework mock and that flag.
 */
package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.ui.BiometricDevice;
import com.samsung.android.samsungpass.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The signed-in page of the older sign-up flow, in its host, the older main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SignedInFragmentTest {

    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
        // The authenticated flag is static and the first test sets it; without this reset a later
        // test could start out as authenticated.
        SPassActivityManager.setIsAppAuthenticated(false);
    }

    /**
     * Builds MainActivity through its full lifecycle and idles the main looper for 100 ms so the
     * activity's own start-up work runs first. It then swaps the page into fragment_place with
     * commitNow, so its views can be looked up as soon as this returns.
     */
    static MainActivity host(android.app.Fragment page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.getFragmentManager().beginTransaction().replace(R.id.fragment_place, page).commitNow();
        return main;
    }

    /** Next keeps the add-icon choice and completes the pass sign-in. */
    @Test
    public void nextKeepsTheIconChoiceAndCompletesSignIn() {
        BiometricDevice.fit();
        MainActivity main = host(new SignedInFragment());
        CheckBox addIcon = main.findViewById(R.id.check_add_app_icon);
        assertTrue(addIcon.isChecked());
        // The box starts checked, and one click unchecks it, so the saved preference should read
        // false.
        addIcon.performClick();

        main.findViewById(R.id.signed_in_next_btn).performClick();
        // Next disables itself once pressed.
        assertFalse(main.findViewById(R.id.signed_in_next_btn).isEnabled());
        // Reading with a default of true proves that false was actually written under
        // add_icon_home_screen.
        assertFalse(SPassPref.getBool("add_icon_home_screen", true));
        assertTrue(SPassActivityManager.getIsAppAuthenticated());
    }

    /** The first back press only tells how to leave; a second one at once closes the app. */
    @Test
    public void secondBackPressCloses() {
        BiometricDevice.fit();
        MainActivity main = host(new SignedInFragment());

        main.onBackPressed();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.featured_twice_back_key)));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
