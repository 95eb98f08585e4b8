/*
 * Holds the two accepted transaction-confirmation content types and answers set membership for a
 * string.
 */
package com.sec.android.fido.uaf.message.internal.tag.common;

import java.util.HashSet;
import java.util.Set;

public final class TcDisplayContentType {

    private TcDisplayContentType() {
        throw new AssertionError();
    }

    public static final String CONTENT_TYPE_TEXT = "text/plain";
    public static final String CONTENT_TYPE_IMAGE = "image/png";

    private static Set<String> sTransactionConfirmationDisplayContentType = new HashSet<String>();
    static {
        sTransactionConfirmationDisplayContentType.add(CONTENT_TYPE_TEXT);
        sTransactionConfirmationDisplayContentType.add(CONTENT_TYPE_IMAGE);
    }

    /**
     * This is an exact, case-sensitive match through HashSet.contains, so "text/plain" passes but
     * "Text/Plain" does not.
     */
    public static boolean contains(final String transactionConfirmationDisplayContentType) {
        return sTransactionConfirmationDisplayContentType.contains(transactionConfirmationDisplayContentType);
    }
}
