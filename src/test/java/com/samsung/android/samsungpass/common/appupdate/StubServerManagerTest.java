package com.samsung.android.samsungpass.common.appupdate;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubServerManagerTest {
    private static final String ANSWER = "<result>"
            + "<appInfo><appId>com.samsung.android.samsungpass</appId><resultCode>2</resultCode>"
            + "<versionCode>300</versionCode><versionName>3.0</versionName></appInfo>"
            + "<appInfo><appId>com.samsung.android.authfw</appId><resultCode>1</resultCode></appInfo>"
            + "</result>";

    @Test
    public void updateCheckSendsThePackagesAndReadsEachAppInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
        SPassPref.setContext(new WeakReference<>(context));
        List<URI> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer store = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        store.createContext("/check", exchange -> {
            requests.add(exchange.getRequestURI());
            byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        store.start();
        try {
            StubServerManager manager = new StubServerManager();
            manager.setUnitTestUrl("http://localhost:" + store.getAddress().getPort() + "/check");
            List<StubData> answer = manager.requestUpdateCheck(List.of(
                    new PackageInfo("com.samsung.android.samsungpass", "100"),
                    new PackageInfo("com.samsung.android.authfw", "7"))).blockingGet();

            assertEquals("appId=com.samsung.android.samsungpass@100:com.samsung.android.authfw@7",
                    requests.get(0).getQuery().split("&")[0]);
            assertEquals(2, answer.size());
            assertEquals("2", answer.get(0).getResultCode());
            assertEquals(";com.samsung.android.samsungpass;;300;3.0;", answer.get(0).getAppInfoString());
            assertEquals("1", answer.get(1).getResultCode());
            assertEquals("", answer.get(1).getVersionCode());
        } finally {
            store.stop(0);
        }
    }
}
