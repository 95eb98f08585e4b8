package com.samsung.android.samsungpass.websignin.ui.idpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.Touches;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.main.dashboard.AutofillListActivity;
import com.samsung.android.samsungpass.main.dashboard.AutofillListActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, qualifiers = "w411dp-h891dp")
public class WebSignInManualAddActivityTest {

    /**
     * From the sign-in list, a sign-in is added by touch: Save is refused while nothing is typed; the title line
     * opens the app-or-website screen, where a website is typed and, the next time, an app is picked; with a user
     * name typed and a password made by "Create a strong password" (its dialog showing words and pictures) and Use,
     * Save stores it with the app's package and that password, and the list shows it under the app's name.
     */
    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    @Test
    public void aSignInAddedByTouchShowsInTheListUnderItsAppsName() throws Exception {
        FrameworkHelper.setMock(new MockPassFramework()); // the framework's encryption, verified
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo books = new PackageInfo();
        books.packageName = "com.example.books";
        books.applicationInfo = new ApplicationInfo();
        books.applicationInfo.packageName = books.packageName;
        books.applicationInfo.nonLocalizedLabel = "Example Books";
        shadowOf(application.getPackageManager()).installPackage(books);
        shadowOf(application.getPackageManager()).setApplicationIcon(books.packageName, new ColorDrawable(0xFF1E88E5));
        AutofillListActivity list = AutofillListActivityTest.openSignIns();
        ArrayList<View> more = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(more,
                list.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Touches.tap(list, more.get(0));
        View menu = Touches.topWindow();
        Touches.tap(menu, Touches.find(menu, "Add"));
        Intent addIntent = shadowOf(application).getNextStartedActivity();
        WebSignInManualAddActivity add = Robolectric.buildActivity(WebSignInManualAddActivity.class, addIntent).setup().visible().get();

        Touches.tap(add, add.findViewById(R.id.menu_edit_app_bar_done));
        assertFalse(add.isFinishing()); // nothing typed: Save is refused

        AppOrWebsiteAddressInputActivity input = openInput(add);
        Touches.type(input, input.findViewById(R.id.website_input), "books.example.com");
        Touches.tap(input, input.findViewById(R.id.menu_edit_app_bar_done));
        answer(add, input);
        assertEquals("books.example.com", ((TextView) add.findViewById(R.id.web_url)).getText().toString());

        input = openInput(add);
        // the installed apps are listed once their background load ends
        Touches.tap(input, Touches.waitFor(input.getWindow().getDecorView(), "Example Books"));
        answer(add, input);
        Touches.type(add, add.findViewById(R.id.manual_item_edit_user_name), "alice");
        Touches.tap(add, add.findViewById(R.id.createPasswordLayout));
        View generator = Touches.topWindow();
        String generated = ((TextView) generator.findViewById(R.id.generate_item_edit_password)).getText().toString();
        ScreenLabels.assertLabelled(generator); // the refresh button draws its picture
        Touches.tap(generator, Touches.find(generator, add.getString(R.string.use)));
        TextView password = add.findViewById(R.id.manual_item_edit_password);
        assertEquals(generated, password.getText().toString());
        assertEquals(128, password.getInputType()); // shown
        ScreenLabels.assertLabelled(add.getWindow().getDecorView());
        Touches.tap(add, add.findViewById(R.id.menu_edit_app_bar_done));
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        assertNotNull(Touches.waitFor(list.getWindow().getDecorView(), "Example Books"));
        try (Cursor cursor = DBOperator.getInstance(application).query("easysignin", new String[]{"package_name", "password_value"},
                "title = ?", new String[]{"Example Books"}, "", "", "")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(books.packageName, cursor.getString(0));
            assertEquals(generated, FrameworkUtils.decrypt(cursor.getBlob(1)));
        }
    }

    /** A touch on the add screen's title line opens the app-or-website screen. */
    private static AppOrWebsiteAddressInputActivity openInput(WebSignInManualAddActivity add) throws InterruptedException {
        Touches.tap(add, add.findViewById(R.id.title_container));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AppOrWebsiteAddressInputActivity.class, started).setup().visible().get();
    }

    /** The closed screen's result comes back to the add screen, as Android hands it. */
    private static void answer(WebSignInManualAddActivity add, Activity done) throws InterruptedException {
        assertTrue(done.isFinishing());
        shadowOf(add).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Touches.idle();
    }
}
