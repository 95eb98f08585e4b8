/*
 * A minimal contract for an operation that can be started and cancelled.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

public interface Operation {
    void start();
    void cancel();
}
