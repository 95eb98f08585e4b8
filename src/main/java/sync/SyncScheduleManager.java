/*
 * Routes sync requests by policy level. App-level units only post a content change notification
 * for their data URI. Cloud-level units are merged into one process-wide pending batch under the
 * class lock. The first unit in an empty batch schedules a dispatch on a shared Timer, either for
 * the remainder of the throttle interval or for the initial interval, or dispatches at once. A
 * dispatch drains the batch and runs it on a single-thread executor, which calls the provider
 * method "request_local_sync". At most two batches can be running or queued at a time; overflow
 * batches only get change notifications. A failed provider call triggers an asynchronous policy
 * reload.
 */
package sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class SyncScheduleManager {
    public final Context context;
    public final Uri dataUri;
    public final String authority;
    public final SyncPolicyManager policyChecker;
    /**
     * True only when the provider resolved for the authority belongs to this app's package. Every
     * notifyChange call in this class is made only when it is true.
     */
    public final boolean isDataOwner;

    public SyncScheduleManager(Context context, Uri rpcUri, String serviceType) {
        this.context = context;
        dataUri = rpcUri;
        authority = serviceType;
        policyChecker = new SyncPolicyManager(context, rpcUri, serviceType);
        isDataOwner = verifyDataOwner(context, serviceType);
    }

    public static void dispatchPending(SyncScheduleManager manager, PendingRequest pending, boolean immediate) {
        handlePending(manager, pending, immediate);
    }

    public static PendingRequest takePendingSnapshot(long requestTime) {
        return swapPendingStatus(requestTime);
    }

    public static void handlePending(SyncScheduleManager manager, PendingRequest pending, boolean immediate) {
        Log.i("LibSyncScheduleManager", "handlePendingRequest - " + immediate + "," + pending + ", pending=" + (pending.lastRequestTime - pending.firstRequestTime));
        // getAndUpdate increments only while the count is below 2 and returns the previous value.
        // Traced: count 0 becomes 1 and the batch runs; count 1 becomes 2 and the batch queues
        // behind it on the single thread; count 2 stays 2 and this batch falls through.
        if (SyncExecutors.getActiveCount().getAndUpdate(count -> count < 2 ? count + 1 : count) < 2) {
            SyncExecutors.getExecutor().submit(() -> {
                runPendingRequest(manager, pending);
            });
            return;
        }
        // The overflow batch is not sent to the provider; its URIs only get change notifications
        // that request a network sync.
        manager.notifyAppUris(pending);
    }

    public static void logPolicyReloadFailure(SyncPerformancePolicy policy) {
        Log.i("LibSyncScheduleManager", "handlePendingRequest: failed - policy was reloaded after sync request failure, " + policy);
    }

    // Reloads the sync performance policy when the request failed.
    public static void runPendingRequest(SyncScheduleManager manager, PendingRequest pending) {
        // The finally block frees the executor slot even if performRequest throws, so the two-slot
        // limit cannot be used up permanently.
        try {
            boolean success = performRequest(manager, pending);
            long pendingDuration = System.currentTimeMillis() - pending.firstRequestTime;
            Log.i("LibSyncScheduleManager", "handlePendingRequest : finished  - " + success + "," + pending + ", pending=" + pendingDuration);
            if (!success) manager.policyChecker.loadPolicyAsync(policy -> logPolicyReloadFailure(policy));
        } finally {
            SyncExecutors.getActiveCount().decrementAndGet();
        }
    }

    public static Integer getCountValue(CountUnit unit) {
        return unit.value;
    }

    /**
     * Returns false only when the provider call returns null; that outcome is what
     * runPendingRequest treats as failure.
     */
    public static boolean performRequest(SyncScheduleManager manager, PendingRequest pending) {
        Context context = manager.context;
        Uri dataUri = manager.dataUri;
        Bundle params = PolicyBundles.createDefaultBundle(manager.authority);
        ArrayList<String> mainCidList = new ArrayList<>(pending.mainCidSet);
        ArrayList<String> extraCidList = new ArrayList<>(pending.extraCidSet);
        ArrayList<Integer> pendingCounts = new ArrayList<>();
        // Counts follow mainCidList order, which is the insertion order of the LinkedHashSet, so
        // the two lists line up by index. For example, ids [a, b] with counters a:3 and b:1 send
        // [3, 1]; an id without a counter sends 0.
        for (String cid : mainCidList) {
            pendingCounts.add(Optional.ofNullable(pending.cidCountMap.get(cid)).map(unit -> getCountValue(unit)).orElse(0));
        }
        params.putStringArrayList("content_ids", mainCidList);
        params.putStringArrayList("extra_content_ids", extraCidList);
        params.putLong("local_sync_first_request_time", pending.firstRequestTime);
        params.putLong("local_sync_last_request_time", pending.lastRequestTime);
        params.putIntegerArrayList("pending_request_counts", pendingCounts);
        boolean inSyncScope = true;
        Bundle result = context.getContentResolver().call(dataUri, "request_local_sync", null, params);
        if (result == null) {
            inSyncScope = false;
            Log.i("LibSyncScheduleManager", "processRequest: failed. need to reload sync performance policy");
        }
        if (manager.isDataOwner) {
            try {
                for (Uri uri : (Set<Uri>) pending.uriSet) {
                    // Passes false for network sync here, because the batch has already gone to
                    // the provider.
                    context.getContentResolver().notifyChange(uri, null, false);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Added on both success and failure, so the total counts every batched request that was
        // dispatched.
        SyncExecutors.getRequestTotal().addAndGet(pending.requestCount);
        return inSyncScope;
    }

    public static PendingRequest swapPendingStatus(long requestTime) {
        // Takes the same class lock as requestCloud, so a drain never interleaves with addRequest
        // on the shared batch.
        synchronized (SyncScheduleManager.class) {
            PendingRequest pendingStatus = SyncExecutors.getPendingStatus().drainPending(requestTime);
            return pendingStatus;
        }
    }

    public static boolean verifyDataOwner(Context owner, String authority) {
        String callerPkg = owner.getPackageName();
        boolean matched = false;
        try {
            ProviderInfo provider = owner.getPackageManager().resolveContentProvider(authority, 0);
            if (provider != null && callerPkg.equals(provider.packageName)) matched = true;
        } catch (Throwable ignore) {
        }
        Log.i("LibSyncScheduleManager", "verifyDataOwner - " + callerPkg + "," + matched);
        return matched;
    }

    public final void dispatchRequest(SyncRequestUnit unit) {
        // Cloud units join the throttled batch; any other level is handled at once by requestApp.
        if (unit.policyLevel == SyncPerformancePolicy.PolicyLevel.Cloud) requestCloud(unit);
        else requestApp(unit);
    }

    public final void notifyAppUris(PendingRequest pending) {
        Log.d("LibSyncScheduleManager", "handleRequestByApp: " + pending);
        if (isDataOwner) {
            try {
                for (Uri uri : (Set<Uri>) pending.uriSet) {
                    context.getContentResolver().notifyChange(uri, null, ContentResolver.NOTIFY_SYNC_TO_NETWORK);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Log.d("LibSyncScheduleManager", "handleRequestByApp finished");
    }

    public final void handleVerifiedRequest(Uri targetUri, List cidList, SyncPerformancePolicy policy) {
        // prepareSync runs again after the reload so the unit reflects the refreshed policy. The
        // policy argument is only logged.
        SyncRequestUnit verifiedUnit = policyChecker.prepareSync(targetUri, cidList);
        Log.i("LibSyncScheduleManager", "handle request after policy verification: " + policy + " , " + verifiedUnit);
        dispatchRequest(verifiedUnit);
    }

    public final void handleRequestAsync(Uri targetUri, List cidList, SyncPerformancePolicy policy) {
        // A fresh thread per request keeps prepareSync and dispatch off the thread that delivers
        // the policy callback.
        new Thread(() -> handleVerifiedRequest(targetUri, cidList, policy)).start();
    }

    public void submitRequest(Uri dataUri, List cidList) {
        SyncRequestUnit unit = policyChecker.prepareSync(dataUri, cidList);
        Log.d("LibSyncScheduleManager", "request entry : " + unit);
        // When verification is needed, the unit built here is only logged; the request is rebuilt
        // once the policy has loaded.
        if (unit.needVerification) {
            this.policyChecker.loadPolicyAsync(policy -> handleRequestAsync(dataUri, cidList, policy));
        } else {
            this.dispatchRequest(unit);
        }
    }

    public final void requestApp(SyncRequestUnit unit) {
        Log.d("LibSyncScheduleManager", "requestApp: " + unit.defaultCidList);
        // Non-owners only log; the unit's cid lists play no part on this path.
        if (isDataOwner) {
            try {
                context.getContentResolver().notifyChange(unit.dataUri, null, ContentResolver.NOTIFY_SYNC_TO_NETWORK);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Log.d("LibSyncScheduleManager", "requestApp finished");
    }

    // Only the first request queued into an empty batch schedules its dispatch.
    public final void requestCloud(SyncRequestUnit unit) {
        boolean isFirstEntry = false;
        long requestTime;
        long initialInterval = unit.initialInterval;
        long interval = unit.interval;
        long gap = 0;
        Log.d("LibSyncScheduleManager", "requestCloud: " + initialInterval + "," + interval + "," + unit.cloudCidList + "," + unit.defaultCidList);
        synchronized (SyncScheduleManager.class) {
            requestTime = System.currentTimeMillis();
            // An empty counter map marks an empty batch. A unit with no cloud ids adds no
            // counters, so the next unit also counts as the first entry.
            if (SyncExecutors.getPendingStatus().cidCountMap.isEmpty()) {
                isFirstEntry = true;
                // Time since the last drain; at or beyond the interval it becomes -1, meaning no
                // throttle wait is needed. For example, with interval 1000 and a drain 400 ms ago,
                // gap is 400 and the task fires after 600 ms. A drain 1500 ms ago gives -1.
                gap = requestTime - SyncExecutors.getPendingStatus().lastRequestTime;
                if (gap >= interval) gap = -1;
            }
            // Added inside the lock, so a drain that starts afterwards is certain to include this
            // unit.
            SyncExecutors.getPendingStatus().addRequest(unit);
        }
        if (isFirstEntry) {
            if (gap >= 0) {
                long pending = interval - gap;
                TimerTask task = new SyncScheduleManager.RequestTask(SyncScheduleManager.this, requestTime, pending);
                SyncExecutors.getTimer().schedule(task, pending);
            } else if (initialInterval > 0) {
                TimerTask task = new SyncScheduleManager.RequestTask(SyncScheduleManager.this, requestTime, initialInterval);
                SyncExecutors.getTimer().schedule(task, initialInterval);
            } else {
                // Dispatches synchronously on the caller's thread. The false flag only affects the
                // log line.
                handlePending(this, swapPendingStatus(requestTime), false);
            }
        }
    }

    /**
     * Timer task that drains the batch when its delay ends. ID_COUNTER goes up on construction and
     * down after run, so it tracks scheduled tasks that have not finished; the value is only
     * logged.
     */
    public static class RequestTask extends TimerTask {
        public static final long[] ID_COUNTER;
        public final SyncScheduleManager manager;
        public final long requestTime;

        static {
            ID_COUNTER = new long[]{0L};
        }

        public RequestTask(SyncScheduleManager manager, long requestTime, long interval) {
            this.manager = manager;
            this.requestTime = requestTime;
            Log.d("LibSyncScheduleManager", "request task pending start: " + interval + "," + acquireCounter());
        }

        public static synchronized long releaseCounter() {
            return --ID_COUNTER[0];
        }

        public static synchronized long acquireCounter() {
            return ++ID_COUNTER[0];
        }

        @Override
        public void run() {
            // requestTime, taken when the first unit arrived, becomes the drained batch's first
            // request time.
            dispatchPending(manager, takePendingSnapshot(requestTime), true);
            releaseCounter();
        }
    }

    /**
     * One batch of cloud requests. uriSet removes duplicate URIs, the LinkedHashSets keep ids in
     * arrival order for the provider call, cidCountMap counts occurrences per main id, and
     * requestCount counts added units.
     */
    public static class PendingRequest {
        public Set<Uri> uriSet;
        public Set<String> mainCidSet;
        public Set<String> extraCidSet;
        public long firstRequestTime;
        public long lastRequestTime;
        public Map<String, CountUnit> cidCountMap;
        public int requestCount;

        public PendingRequest() {
            this.uriSet = new HashSet<>();
            this.mainCidSet = new LinkedHashSet<>();
            this.extraCidSet = new LinkedHashSet<>();
            this.firstRequestTime = 0;
            this.lastRequestTime = 0;
            this.cidCountMap = new HashMap<>();
            this.requestCount = 0;
        }

        /**
         * Stores the given collections by reference; drainPending depends on this to hand over the
         * live collections without copying them.
         */
        public PendingRequest(Set<Uri> uriSet, Set<String> mainCidSet, Set<String> extraCidSet, long firstRequestTime, long lastRequestTime, Map<String, CountUnit> cidCountMap, int requestCount) {
            this.uriSet = uriSet;
            this.mainCidSet = mainCidSet;
            this.extraCidSet = extraCidSet;
            this.firstRequestTime = firstRequestTime;
            this.lastRequestTime = lastRequestTime;
            this.cidCountMap = cidCountMap;
            this.requestCount = requestCount;
        }

        public static CountUnit createCounter(String cid) {
            return new CountUnit();
        }

        /**
         * Traced: adding a unit with [a, b] and then one with [a] gives mainCidSet [a, b],
         * counters a:2 and b:1, and requestCount 2. An id repeated within one unit is counted once
         * per occurrence.
         */
        public void addRequest(SyncRequestUnit unit) {
            requestCount++;
            uriSet.add(unit.dataUri);
            for (String cid : (List<String>) unit.cloudCidList) {
                mainCidSet.add(cid);
                cidCountMap.computeIfAbsent(cid, k -> createCounter(k)).increment();
            }
            extraCidSet.addAll(unit.defaultCidList);
        }

        // Hands out the collected batch and starts a new, empty one.
        public PendingRequest drainPending(long requestTime) {
            // The snapshot takes the current collections, and the live batch gets new empty ones
            // below, so later addRequest calls cannot change the snapshot.
            PendingRequest frozen = new PendingRequest(uriSet, mainCidSet, extraCidSet, firstRequestTime, lastRequestTime, cidCountMap, requestCount);
            // The live batch's lastRequestTime becomes the drain time, which requestCloud uses to
            // compute the throttle gap. For example, a first request at 1000 drained at 1300 gives
            // the snapshot first=1000 and last=1300, so a pending time of 300 is logged.
            lastRequestTime = System.currentTimeMillis();
            if (requestTime <= 0) requestTime = lastRequestTime;
            firstRequestTime = requestTime;
            uriSet = new HashSet<>();
            mainCidSet = new LinkedHashSet<>();
            extraCidSet = new LinkedHashSet<>();
            cidCountMap = new HashMap<>();
            requestCount = 0;
            frozen.firstRequestTime = firstRequestTime;
            frozen.lastRequestTime = lastRequestTime;
            return frozen;
        }

        @Override
        public String toString() {
            return "RequestPendingStatus{uriSet=" + this.uriSet + ", mainCidSet=" + this.mainCidSet + ", extraCidSet=" + this.extraCidSet + ", firstRequestTime=" + this.firstRequestTime + ", lastRequestTime=" + this.lastRequestTime + ", pendingRequestCountMap=" + this.cidCountMap + ", requestCount=" + this.requestCount + '}';
        }
    }

    public static class CountUnit {
        public int value;

        public CountUnit() {
            this.value = 0;
        }

        public void increment() {
            this.value++;
        }

        @Override
        public String toString() {
            return "CountUnit{value=" + this.value + '}';
        }
    }

    /**
     * Process-wide state shared by every SyncScheduleManager: one pending batch, one Timer thread
     * for delayed dispatch, one single-thread executor for provider calls, the active-batch
     * counter and the running request total.
     */
    public abstract static class SyncExecutors {
        public static final PendingRequest PENDING_STATUS = new PendingRequest();
        public static final AtomicLong REQUEST_TOTAL = new AtomicLong(0);
        public static final AtomicInteger ACTIVE_COUNT = new AtomicInteger(0);
        public static final Timer TIMER = new Timer();
        public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

        public static PendingRequest getPendingStatus() {
            return PENDING_STATUS;
        }

        public static ExecutorService getExecutor() {
            return EXECUTOR;
        }

        public static Timer getTimer() {
            return TIMER;
        }

        public static AtomicInteger getActiveCount() {
            return ACTIVE_COUNT;
        }

        public static AtomicLong getRequestTotal() {
            return REQUEST_TOTAL;
        }
    }
}
