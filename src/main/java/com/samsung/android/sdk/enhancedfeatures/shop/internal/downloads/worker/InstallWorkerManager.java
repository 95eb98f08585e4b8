package com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.worker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the shop's download-and-install jobs one at a time, keyed by item id so a job can be
 * cancelled, and all of them stopped when the shop is deregistered.
 */
public class InstallWorkerManager {
    private static final InstallWorkerManager INSTANCE = new InstallWorkerManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> mWorkers = new ConcurrentHashMap<>();

    public static InstallWorkerManager getInstance() {
        return INSTANCE;
    }

    /** Queues job for itemId; a job already queued or running for it is cancelled first. */
    public void startWorker(final String itemId, final Runnable job) {
        stopWorker(itemId);
        final Future<?>[] self = new Future<?>[1];
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } finally {
                    synchronized (mWorkers) {
                        if (self[0] != null) {
                            mWorkers.remove(itemId, self[0]);
                        }
                    }
                }
            }
        };
        synchronized (mWorkers) {
            self[0] = mExecutor.submit(wrapped);
            mWorkers.put(itemId, self[0]);
        }
    }

    /** Cancels itemId's job (interrupting it if it runs). Returns whether there was one. */
    public boolean stopWorker(String itemId) {
        Future<?> worker = mWorkers.remove(itemId);
        return worker != null && worker.cancel(true);
    }

    public boolean isWorking(String itemId) {
        return mWorkers.containsKey(itemId);
    }

    public void stopWorkerAll() {
        for (String itemId : mWorkers.keySet()) {
            stopWorker(itemId);
        }
    }
}
