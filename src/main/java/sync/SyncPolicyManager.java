/*
 * Keeps one process-wide sync performance policy in PolicyState's static fields: loadPolicy
 * fetches it through a content provider call, and prepareSync reads it to sort authorities into
 * cloud and native groups for a SyncRequestUnit. Reads and writes of the policy go through
 * PolicyState's lock. A load marks the current policy Loading, then stores the parsed result or a
 * NotLoaded fallback.
 */
package sync;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class SyncPolicyManager {
    public final Context context;
    public final Uri providerUri;
    public final String authority;
    public final Uri contentUri;

    public SyncPolicyManager(Context context, Uri providerUri, String authority) {
        this.context = context;
        this.providerUri = providerUri;
        this.authority = authority;
        this.contentUri = Uri.parse("content://" + this.authority);
    }

    /**
     * Static: the stored policy affects every manager, since it lives in PolicyState.
     */
    public static SyncPerformancePolicy updatePolicyFromCloud(Bundle extras) {
        SyncPerformancePolicy policy = SyncPerformancePolicy.fromBundle(extras);

        synchronized (PolicyState.getLock()) {
            PolicyState.setPolicy(policy);
        }

        Log.i("SyncPerformancePolicyManager", "onPolicyUpdatedByCloud: " + policy);
        return policy;
    }

    /**
     * Returns the shared object itself, so in-place changes such as loadPolicy's setStatus show
     * through it.
     */
    public SyncPerformancePolicy getPolicy() {
        synchronized (PolicyState.getLock()) {
            return PolicyState.getPolicy();
        }
    }


    public SyncRequestUnit prepareSync(Uri fileUri, List<String> authorities)
    {
        SyncPerformancePolicy policy = getPolicy();
        Map<String, SyncPerformancePolicy.PolicyLevel> levelMap = policy.getLevelMap();
        List<String> syncAuthorities = new ArrayList<>();
        List<String> nativeAuthorities = new ArrayList<>();

        SyncPerformancePolicy.PolicyLevel level = SyncPerformancePolicy.PolicyLevel.App;

        // Only authorities mapped to Cloud go to the sync list; unmapped ones go native. For
        // example, [a, b] with a mapped to Cloud yields sync [a], native [b], level Cloud; an
        // empty list keeps App.
        for (String auth : authorities) {
            if (SyncPerformancePolicy.PolicyLevel.Cloud == levelMap.get(auth)) {
                syncAuthorities.add(auth);
                level = SyncPerformancePolicy.PolicyLevel.Cloud;
            } else {
                nativeAuthorities.add(auth);
            }
        }

        boolean isNotLoaded = policy.getStatus() == SyncPerformancePolicy.PolicyStatus.None;
        // Only the first caller to flip loadingFlag while status is None gets true; the flag is
        // only ever set here, so later calls get false.
        boolean isFirstRequest = isNotLoaded
                && PolicyState.getLoadingFlag().compareAndSet(false, true);

        return new SyncRequestUnit(
                level,
                isFirstRequest,
                policy.getLocalRequestInitialInterval(),
                policy.getLocalRequestInterval(),
                fileUri == null ? contentUri : fileUri,
                syncAuthorities,
                nativeAuthorities
        );
    }

    /**
     * Blocks on the calling thread; any Throwable, including one from parsing the result, leads to
     * the fallback.
     */
    public final void loadPolicy(Consumer<SyncPerformancePolicy> ipcCallback) {
        Log.i("SyncPerformancePolicyManager", "loadPolicy start : " + authority);
        // 1. Update state to "Loading"
        synchronized (PolicyState.getLock()) {
            PolicyState.getPolicy().setStatus(SyncPerformancePolicy.PolicyStatus.Loading);
        }

        try {
            // 2. Fetch the policy from the provider
            Bundle extras = PolicyBundles.createBundle(authority, false);

            Bundle resultBundle = context
                    .getContentResolver()
                    .call(
                            providerUri,
                            "get_performance_policy",
                            null,
                            extras);

            // 3. Store the new policy
            SyncPerformancePolicy newPolicy = updatePolicyFromCloud(resultBundle);
            Log.i("SyncPerformancePolicyManager", "loadPolicy: " + newPolicy);
        } catch (Throwable e) {
            Log.i("SyncPerformancePolicyManager", "loadPolicy error : " + e.getMessage());
            SyncPerformancePolicy fallback = new SyncPerformancePolicy();
            fallback.setStatus(SyncPerformancePolicy.PolicyStatus.NotLoaded);
            synchronized (PolicyState.getLock()) {
                PolicyState.setPolicy(fallback);
            }
        }

        // The consumer gets whatever policy is shared now, which another thread may already have
        // replaced.
        ipcCallback.accept(getPolicy());
        Log.i("SyncPerformancePolicyManager", "loadPolicy completed : " + authority);
    }

    public void loadPolicyAsync(Consumer<SyncPerformancePolicy> ipcCallback) {
        // Starts a new thread per call, so the consumer runs off the caller's thread and loads can
        // overlap.
        new Thread(() -> loadPolicy(ipcCallback)).start();
    }

    public abstract static class PolicyState {
        public static final Object lock = new Object();
        public static SyncPerformancePolicy policy = new SyncPerformancePolicy();
        public static AtomicBoolean loadingFlag = new AtomicBoolean(false);

        public static Object getLock() {
            return lock;
        }

        public static SyncPerformancePolicy getPolicy() {
            return policy;
        }

        public static void setPolicy(SyncPerformancePolicy policy) {
            PolicyState.policy = policy;
        }

        public static AtomicBoolean getLoadingFlag() {
            return loadingFlag;
        }
    }
}
