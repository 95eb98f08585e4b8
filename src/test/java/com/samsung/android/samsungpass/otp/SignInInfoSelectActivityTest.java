package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.launcher.EntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class SignInInfoSelectActivityTest {

    /** The sign-in this test saves; the sign-in store outlives a test in one run. */
    private long signInId = -1;

    @After
    public void tearDown() {
        WebSigninDBManager.Companion.getInstance(RuntimeEnvironment.getApplication())
                .deleteLocal("_id=?", new String[]{String.valueOf(signInId)});
        FrameworkHelper.setMock(null);
    }

    /** Where the list shows the sign-in of the id, or -1. */
    private static int position(SignInInfoListAdapter adapter, long id) {
        List<SignInInfo> items = adapter.getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SignInInfo.Item && items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the main looper until the condition holds (the lists and the save run on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * An otpauth link opened on a signed-up device goes to the sign-in list; choosing a sign-in stores the link's
     * key with it, and the sign-in then shows six-digit codes.
     */
    @Test
    public void otpLinkIsStoredWithChosenSignIn() throws Exception {
        FrameworkHelper.setMock(new MockPassFramework()); // the framework the app keeps for test devices (signed up)
        WebSigninDBManager db = WebSigninDBManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        ContentValues signIn = new ContentValues();
        signIn.put("host_url", "https://bank.example");
        signIn.put("origin_url", "https://bank.example/login");
        signIn.put("username_value", "alice");
        signIn.put("source_type", 1); // saved from a website
        signIn.put("title", "Bank");
        signIn.put("password_value", "pw".getBytes(StandardCharsets.UTF_8));
        long id = db.insertLocalAndServer(signIn, true);
        signInId = id;
        Uri link = Uri.parse("otpauth://totp/Bank:alice?secret=JBSWY3DPEHPK3PXP&issuer=Bank");

        OtpIssuanceHandleActivity handler = Robolectric.buildActivity(OtpIssuanceHandleActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent select = shadowOf(handler).getNextStartedActivity();
        assertEquals(SignInInfoSelectActivity.class.getName(), select.getComponent().getClassName());
        SignInInfoSelectActivity activity = Robolectric.buildActivity(SignInInfoSelectActivity.class, select).setup().get();
        RecyclerView list = activity.findViewById(R.id.sign_in_list);
        SignInInfoListAdapter adapter = (SignInInfoListAdapter) list.getAdapter();
        await(() -> position(adapter, id) >= 0);

        int at = position(adapter, id);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(at));
        adapter.bindViewHolder(row, at);
        row.itemView.performClick();
        await(() -> db.queryOtpData(id) != null);

        OtpToken token = OtpUiUtils.INSTANCE.getOtpToken(RuntimeEnvironment.getApplication(), id);
        assertTrue(token.getCode().matches("\\d{6}"));
    }

    /** Before sign-up, an otpauth link is handed to sign-in first, with the link kept. */
    @Test
    public void otpLinkAsksSignInFirstWhenNotSignedUp() {
        FrameworkHelper.setMock(null);
        FrameworkHelper.init(); // the device's pass framework as the Application starts it: not signed up
        Uri link = Uri.parse("otpauth://totp/Bank:alice?secret=JBSWY3DPEHPK3PXP&issuer=Bank");

        OtpIssuanceHandleActivity handler = Robolectric.buildActivity(OtpIssuanceHandleActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        Intent next = shadowOf(handler).getNextStartedActivity();
        assertEquals("com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_OTP_ISSUANCE", next.getAction());
        assertTrue(next.getDataString().startsWith(link.toString())); // tagged with the calling host
        assertEquals(EntryActivity.class.getName(), handler.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(handler.isFinishing());
    }
}
