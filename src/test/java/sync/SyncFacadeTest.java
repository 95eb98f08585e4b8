/*
 * Tests SyncFacade against CloudRpc, a fake provider at the authority of RpcConstants.RPC_URI.
 * CloudRpc puts each call's method name and extras into a static queue. It answers
 * "get_performance_policy" with one content id, "logins", and status 1. requestSync must first
 * load that policy for its own authority and then send a "request_local_sync" batch. The test
 * polls the queue in that order, with timeouts, because the calls arrive asynchronously. A second
 * test builds a SyncPerformancePolicy from a bundle whose two lists differ in length.
 */
package sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncFacadeTest {

    /**
     * The field is static because Robolectric creates the provider instance itself, and the test
     * needs to see what that instance records. poll() takes the calls out in arrival order.
     */
    static final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

    /** The cloud's RPC provider as the test sees it: it names "logins" a cloud-level content id. */
    public static class CloudRpc extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(new Object[] {method, extras});
            Bundle out = new Bundle();
            if ("get_performance_policy".equals(method)) {
                // The two lists are index-aligned: content id "logins" has status 1.
                out.putStringArrayList("content_ids", new ArrayList<>(Arrays.asList("logins")));
                out.putIntegerArrayList("policy_status_list", new ArrayList<>(Arrays.asList(1)));
            }
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void requestSyncLoadsPolicyThenSendsCloudBatch() throws Exception {
        Robolectric.setupContentProvider(CloudRpc.class, RpcConstants.RPC_URI.getAuthority());
        // The third argument is the authority the facade forwards in its policy request.
        SyncFacade facade = new SyncFacade(RuntimeEnvironment.getApplication(), "box", "app.sync.setting");

        facade.requestSync(Uri.parse("content://app.sync.setting/logins"), Arrays.asList("logins"));

        // poll waits up to 5 s and returns null if nothing has arrived.
        Object[] first = calls.poll(5, TimeUnit.SECONDS);
        assertEquals("get_performance_policy", first[0]);
        assertEquals("app.sync.setting", ((Bundle) first[1]).getString("authority"));
        Object[] second = calls.poll(5, TimeUnit.SECONDS);
        assertNotNull("batch sent", second);
        assertEquals("request_local_sync", second[0]);
        assertEquals(Arrays.asList("logins"), ((Bundle) second[1]).getStringArrayList("content_ids"));
        // The batch lists "logins" with one pending request, for the single requested uri.
        assertEquals(Arrays.asList(1), ((Bundle) second[1]).getIntegerArrayList("pending_request_counts"));
    }

    @Test
    public void policyLevelsNeedListsOfEqualLength() {
        Bundle b = new Bundle();
        b.putStringArrayList("content_ids", new ArrayList<>(Arrays.asList("a", "b")));
        b.putIntegerArrayList("policy_status_list", new ArrayList<>(Arrays.asList(1)));
        // With two ids but only one status, no levels are kept. The policy still counts as Loaded,
        // and the local request interval is 1000.
        SyncPerformancePolicy policy = SyncPerformancePolicy.fromBundle(b);
        assertTrue(policy.getLevelMap().isEmpty());
        assertEquals(SyncPerformancePolicy.PolicyStatus.Loaded, policy.getStatus());
        assertEquals(1000L, policy.getLocalRequestInterval());
    }
}
