/*
 * Callback interfaces for stub requests and update checks; StubUpdateListener joins the available
 * and not-available callbacks and adds one for when no update is needed, so one implementer
 * receives all three outcomes.
 */
package com.samsung.android.samsungpass.common.appupdate;

public interface StubListener {

    interface StubRequestListener {
        void onResult(StubData data);
    }

    interface StubUpdateUnAvailableListener {
        void onUpdateNotAvailable();
    }

    interface StubUpdateAvailableListener {
        void onUpdateAvailable();
    }

    interface StubUpdateListener extends StubUpdateUnAvailableListener, StubUpdateAvailableListener {
        void onUpdateNotNecessary();
    }

}
