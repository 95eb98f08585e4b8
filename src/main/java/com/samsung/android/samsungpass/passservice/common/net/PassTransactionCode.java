/*
 * Int codes naming transaction kinds, grouped by flow, with NONE as -1. Every value is distinct,
 * so codes from different groups never collide.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PassTransactionCode {
    public static final int NONE = -1;

    // FIDO
    public static final int FIDO_REG = 0;
    public static final int FIDO_DEREG = 1;
    public static final int FIDO_AUTH = 2;

    // SVC
    public static final int SERVICE_BIND = 10;
    public static final int SERVICE_UNBIND = 11;
    public static final int SERVICE_AUTH = 12;

    // FIDO_TICKET
    public static final int TICKET_BIND = 30;
    public static final int TICKET_UNBIND= 31;
    public static final int TICKET_AUTH= 32;

    // TID
    public static final int TID_AUTH = 42;
    public static final int TID_APP_AUTH = 52;

    public static final int SIMPLE_LOG_IN_AUTH = 142;


    /**
     * Source-retention marker that the compiler drops, so it does no checking of int values at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TxCode {
    }

    private PassTransactionCode() {
        throw new AssertionError();
    }
}
