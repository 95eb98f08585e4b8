/*
 * A Robolectric test of AuthRequestListActivity against a PassServerStub. Setup matches the
 * partner tests and adds UID and DUID preferences before the network manager is initialized. The
 * test puts one request in the PC inbox and waits for the list to load. It then lays the
 * RecyclerView out so a row can be clicked, and follows the started intents to PartnerAuthActivity
 * to check which message it carries.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.partner.PartnerAuthActivity;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.SPassNetworkManager;
import com.samsung.android.samsungpass.remote.server.api.PassServerDataSourcesTest;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The older list of authentication requests: the inbox's requests, one of them opened for sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PassServerDataSourcesTest.DropBoxShadow.class)
public class AuthRequestListActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the inbox messages it adds.
     */
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        // Both IDs are stored before the network manager is initialized on the next line.
        SPassPref.set("KEY_UID", 11L);
        SPassPref.set("KEY_DUID", 22L);
        SPassNetworkManager.getInstance().initialize();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheInboxAndOpensARequest() throws Exception {
        // Message id 7 with a 30 argument and a JSON body describing the site. The send time is
        // taken from the clock now, together with an expiry of 300 seconds.
        server.inboxPc().addInboxMessage(7L, 30, new JSONObject().put("svcBizCode", "biz").put("svcEventId", "ev")
                .put("siteId", "s1").put("siteUrlHashEnc", "h").put("seId", "se").put("callbackUrl", "https://shop.example/cb")
                .put("siteTitle", "Shop").put("siteUrl", "https://shop.example").put("expireSec", 300)
                .put("senttime", System.currentTimeMillis()).toString());
        AuthRequestListActivity activity = Robolectric.buildActivity(AuthRequestListActivity.class).setup().get();
        // At most 200 rounds of 20 ms sleep, each advancing the main looper by 60 ms, so results
        // the fetch posts, including delayed ones, get handled.
        for (int i = 0; i < 200 && activity.findViewById(R.id.request_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        RecyclerView list = activity.findViewById(R.id.notification_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // A RecyclerView has no view holders until it is measured and laid out, so this uses a
        // fixed 1080 by 1920 size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click may start other activities first. The loop skips intents until one targets
        // PartnerAuthActivity; if none does, started ends as null and the next line fails.
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !PartnerAuthActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        // The message id goes along as pushMsgId; -1 would mean the extra is missing.
        assertEquals(7L, started.getLongExtra("pushMsgId", -1));
    }
}
