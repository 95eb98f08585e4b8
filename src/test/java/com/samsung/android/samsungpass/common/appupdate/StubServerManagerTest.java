/*
 * Starts a store server that publishes two packages, points StubServerManager at its update check
 * URL and asks about three packages in one request. The answers come back in request order: result
 * "2" for the package installed at 100 against a published 300, "1" for the one already at 7, and
 * "0" for the unpublished package. The second test needs no server: a download whose URI is empty
 * must end in an IOException.
 */
package com.samsung.android.samsungpass.common.appupdate;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.appupdate.stub.StoreServerStub;
import com.samsung.android.samsungpass.common.framework.SPassPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubServerManagerTest {

    @Test
    public void updateCheckReadsTheStoreAnswerForEachPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        StoreServerStub store = new StoreServerStub()
                .publish("com.samsung.android.samsungpass", 300, "3.0", new byte[0])
                .publish("com.samsung.android.authfw", 7, "0.7", new byte[0])
                .start("http://localhost:0/");
        try {
            StubServerManager manager = new StubServerManager();
            manager.setUnitTestUrl(store.url("/vas/stub/stubUpdateCheck.as"));
            List<StubData> answer = manager.requestUpdateCheck(List.of(
                    new PackageInfo("com.samsung.android.samsungpass", "100"),
                    new PackageInfo("com.samsung.android.authfw", "7"),
                    new PackageInfo("com.example.unknown", "1"))).blockingGet();

            assertEquals(3, answer.size());
            assertEquals("2", answer.get(0).getResultCode());
            // The answer string's semicolon-separated fields include the published version code
            // 300 and version name 3.0.
            assertEquals("com.samsung.android.samsungpass;com.samsung.android.samsungpass;0000000;300;3.0;0",
                    answer.get(0).getAppInfoString());
            assertEquals("1", answer.get(1).getResultCode());
            assertEquals("0", answer.get(2).getResultCode());
        } finally {
            store.stop();
        }
    }

    @Test
    public void aDownloadWithoutAnAddressEndsWithAnError() {
        Context context = RuntimeEnvironment.getApplication();
        StubData data = new StubData();
        data.setResultCode("1");
        data.setDownloadURI("");
        // test() subscribes a TestObserver, and assertError checks that the download ended with an
        // IOException instead of completing.
        new StubServerManager().downloadApk(data, context.getCacheDir().getAbsolutePath(), "update.apk")
                .test().assertError(IOException.class);
    }
}
