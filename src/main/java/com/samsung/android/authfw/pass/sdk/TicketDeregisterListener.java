/*
 * Callback for ticket deregistration, reporting an error code, a finished result or a FIDO-ready
 * step, each together with a message, a payload and an untyped extra.
 */
package com.samsung.android.authfw.pass.sdk;

public interface TicketDeregisterListener {
    void onError(int errorCode, String message, String payload, Object extra);

    void onFinished(String result, String message, String payload, Object extra);

    void onFidoReady(String message, String payload, Object extra);
}
