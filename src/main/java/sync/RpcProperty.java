/*
 * Provides a one-time wait, bounded by timeoutMs, for an "app_initialization_completed" property
 * change on a shared PropertyChangeSupport. The first caller blocks until that event arrives or
 * the timeout passes. After either outcome initCompleted is set, and later calls return at once.
 */
package sync;

import android.util.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class RpcProperty {
    public static boolean initCompleted = false;
    public static Object lock = new Object();
    public static PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(lock);
    public static long timeoutMs = 3000;

    /**
     * Callers either wait for the event or for timeoutMs, with a default of 3000 ms, whichever
     * comes first.
     */
    public static void waitForInit() {
        if (initCompleted) return;

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Removes itself on the first notification so that it counts the latch down only once.
        final PropertyChangeListener initCompletedListner = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Log.d("SamsungCloudRPCProperty", "initCompletedListner: notified");
                propertyChangeSupport.removePropertyChangeListener("app_initialization_completed", this);
                countDownLatch.countDown();
            }
        };

        try {
            propertyChangeSupport.addPropertyChangeListener("app_initialization_completed", initCompletedListner);
            // The boolean returned by await is ignored, so a timeout and a real notification lead
            // to the same result.
            countDownLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e("SamsungCloudRPCProperty", e.getMessage());
        } finally {
            // Runs again after a notification, which is harmless because the listener is already
            // removed. On timeout, this is what removes it.
            propertyChangeSupport.removePropertyChangeListener("app_initialization_completed", initCompletedListner);
            // Set even when the wait timed out or threw, so at most one call in the process ever
            // blocks.
            initCompleted = true;
        }
    }
}
