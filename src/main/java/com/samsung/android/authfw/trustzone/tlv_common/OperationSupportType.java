/*
 * Operation type codes; NONE is 0, which TlvIsSupportedOperationType.validate rejects.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class OperationSupportType {
    public final static int NONE = 0;
    public final static int SKPM = 1;
}
