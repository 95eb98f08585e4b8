/*
 * Wraps a transport ReturnUafRequest read-only, forwarding its status code, UAF request text,
 * operation and lifetime, and printing the status code by name in toString.
 */
package com.samsung.android.authfw.client.sdk;

import com.sec.android.fido.uaf.message.transport.UafStatusCode;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ReturnUafRequest {
    private final com.sec.android.fido.uaf.message.transport.ReturnUafRequest returnUafRequest;

    public ReturnUafRequest(com.sec.android.fido.uaf.message.transport.ReturnUafRequest returnUafRequest) {
        // The wrapped request must be non-null, which the getters rely on.
        Preconditions.checkArgument(returnUafRequest != null, "returnUafRequest is null");

        this.returnUafRequest = returnUafRequest;
    }

    public Long getLifetimeMillis() {
        // The lifetime is passed through as a boxed Long; unboxing it fails if the value is null.
        return returnUafRequest.getLifetimeMillis();
    }

    public String getOperation() {
        return returnUafRequest.getOperation();
    }

    public int getStatusCode() {
        return returnUafRequest.getStatusCode();
    }

    public String getUafRequest() {
        return returnUafRequest.getUafRequest();
    }

    @Override
    public String toString() {
        // toString shows the status code through UafStatusCode.stringValueOf, while getStatusCode
        // returns the raw int.
        return "ReturnUafRequest{" +
                "statusCode=" + UafStatusCode.stringValueOf(returnUafRequest.getStatusCode()) +
                ", uafRequest='" + returnUafRequest.getUafRequest() + '\'' +
                ", op='" + returnUafRequest.getOperation() + '\'' +
                ", lifetimeMillis=" + returnUafRequest.getLifetimeMillis() +
                '}';
    }
}
