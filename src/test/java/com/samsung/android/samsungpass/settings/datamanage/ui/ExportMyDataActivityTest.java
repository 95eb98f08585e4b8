/*
 * Drives the export screen end to end. The test saves one sign-in and reuses the data source
 * test's downloads provider with storage that has room. It then clicks through the screen's steps:
 * choose sign-ins, confirm, enter the password twice and continue. Finally it decrypts the bytes
 * written to the fixed uri with the data source and checks the CSV. await polls the main looper
 * because the steps finish on other threads, and tearDown removes the saved sign-in and clears the
 * framework mock after every test.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImpl;
import com.samsung.android.samsungpass.settings.datamanage.datasource.DataManageDataSourceImplTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class ExportMyDataActivityTest {

    /** The sign-in this test saves; the sign-in store outlives a test in one run. */
    private long signInId = -1;

    @After
    public void tearDown() {
        WebSigninDBManager.Companion.getInstance(RuntimeEnvironment.getApplication())
                .deleteLocal("_id=?", new String[]{String.valueOf(signInId)});
        FrameworkHelper.setMock(null);
    }

    /** Runs the main looper until the condition holds (the steps and the export run on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 750 rounds of 20 ms, about 15 seconds, each idling the main looper so posted
        // results reach the views; the final assert fails if the condition never held.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Choosing the sign-ins and a password writes an encrypted file to Downloads that opens with that password and holds them. */
    @Test
    public void exportsChosenSignInsWithPassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared again in tearDown.
        FrameworkHelper.setMock(new MockPassFramework()); // the framework the app keeps for test devices
        ContentValues signIn = new ContentValues();
        signIn.put("host_url", "https://bank.example");
        signIn.put("origin_url", "https://bank.example/login");
        signIn.put("username_value", "alice");
        // The password column is given as bytes.
        signIn.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        signIn.put("source_type", 1); // saved from a website
        signIn.put("title", "Bank");
        // The returned id is kept so tearDown can delete this row.
        signInId = WebSigninDBManager.Companion.getInstance(context).insertLocalAndServer(signIn, true);
        // Media inserts now return the fixed downloads uri, which the stream below is registered
        // for.
        Robolectric.setupContentProvider(DataManageDataSourceImplTest.Downloads.class, MediaStore.AUTHORITY);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The same uri that the stub provider's insert returns.
        Uri file = Uri.parse("content://media/external/downloads/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(context.getContentResolver()).registerOutputStream(file, written);

        ExportMyDataActivity activity = Robolectric.buildActivity(ExportMyDataActivity.class).setup().get();
        View signIns = activity.findViewById(R.id.signin_data);
        // The sign-in option is clicked only once it is enabled.
        await(signIns::isEnabled);
        activity.findViewById(R.id.signin_data_checkbox_layout).performClick();
        activity.findViewById(R.id.select_ok_btn).performClick();
        // The password step appears only after the selection is confirmed.
        await(() -> activity.findViewById(R.id.input_pwd_layout).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.input_password)).setText("Passw0rd!export1");
        ((EditText) activity.findViewById(R.id.input_confirm_password)).setText("Passw0rd!export1");
        ((BottomNavigationView) activity.findViewById(R.id.pwd_layout_btn)).setSelectedItemId(R.id.action_continue);
        // The finish layout appears once the export has run, so the file's bytes are complete.
        await(() -> activity.findViewById(R.id.finish_layout).getVisibility() == View.VISIBLE);

        // Registered after the export so the read sees what was written.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(file,
                () -> new ByteArrayInputStream(written.toByteArray()));
        String csv = new String(new DataManageDataSourceImpl(context).readFileContentsWithDecrypt(file, "Passw0rd!export1"),
                StandardCharsets.UTF_8);
        assertTrue(csv.contains("true;false;false;false")); // only the sign-ins chosen
        // Fields are Base64-encoded in the file, so the host is searched for in that form.
        assertTrue(csv.contains(Base64.getEncoder().encodeToString("https://bank.example".getBytes(StandardCharsets.UTF_8))));
    }
}
