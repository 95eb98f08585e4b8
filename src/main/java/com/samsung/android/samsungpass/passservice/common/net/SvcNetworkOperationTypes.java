/*
 * Lists each service operation the network layer can send, pairing a server path with a method
 * code. SvcNetworkOperation returns that code from getMethod, and getUri appends the path after
 * the common base URI. Paths fall into pass endpoints under /p/v2 and ticket endpoints under
 * /t/v2, and the nested SvcNetworkUrl class holds them as string constants.
 */
package com.samsung.android.samsungpass.passservice.common.net;

public enum SvcNetworkOperationTypes {
    TRANSACTION(SvcNetworkUrl.TRANSACTION_URI, 1),
    BIND(SvcNetworkUrl.BIND_URI, 1),
    AUTHENTICATION(SvcNetworkUrl.AUTHENTICATION_URI, 1),
    UNBIND(SvcNetworkUrl.UNBIND_URI, 1),
    TICKET_TRANSACTION(SvcNetworkUrl.TICKET_TRANSACTION_URI, 1),
    TICKET_BIND(SvcNetworkUrl.TICKET_BIND_URI, 1),
    TICKET_AUTH(SvcNetworkUrl.TICKET_AUTH_URI, 1),
    TICKET_UNBIND(SvcNetworkUrl.TICKET_UNBIND_URI, 1),
    /**
     * This is one of only two entries with method code 0, the other being IDV_STATUS; every other
     * entry uses 1.
     */
    TICKET_CERT_FOR_ENCRYPT(SvcNetworkUrl.TICKET_CERT_FOR_ENCRYPT_URI, 0),
    MCI_TRANSACTION(SvcNetworkUrl.MCI_TX_URI, 1),
    MCI_AUTH(SvcNetworkUrl.MCI_AUTH_URI, 1),
    MBI_BIND(SvcNetworkUrl.MBI_BIND_URI, 1),
    MBI_AUTH(SvcNetworkUrl.MBI_AUTH_URI, 1),
    MBI_UNBIND(SvcNetworkUrl.MBI_UNBIND_URI, 1),
    IDV_STATUS(SvcNetworkUrl.IDV_STATUS_URI, 0),
    IDV_TRANSACTION(SvcNetworkUrl.IDV_TRANSACTION_URI, 1),
    IDV_AUTH(SvcNetworkUrl.IDV_AUTH_URI, 1);

    private final int method;
    private final String url;

    public static final class SvcNetworkUrl {
        /**
         * The group and version constants name the prefixes that the full paths below spell out as
         * literals, so changing a prefix means editing every path that uses it.
         */
        static final String API_GROUP_PASS = "/p";
        static final String API_GROUP_TICKET = "/t";
        static final String API_VERSION = "/v2";
        static final String AUTHENTICATION_URI = "/p/v2/auth/svc/auth";
        static final String BIND_URI = "/p/v2/auth/svc/bind";
        static final String IDV_AUTH_URI = "/p/v2/auth/idv/auth";
        static final String IDV_STATUS_URI = "/p/v2/idv/status";
        static final String IDV_TRANSACTION_URI = "/p/v2/auth/idv/transaction";
        static final String MBI_AUTH_URI = "/p/v2/auth/web/auth";
        static final String MBI_BIND_URI = "/p/v2/auth/web/bind";
        static final String MBI_UNBIND_URI = "/p/v2/auth/web/unbind";
        static final String MCI_AUTH_URI = "/p/v2/auth/login/auth";
        static final String MCI_TX_URI = "/p/v2/auth/login/transaction";
        static final String TICKET_AUTH_URI = "/t/v2/ticket/auth";
        static final String TICKET_BIND_URI = "/t/v2/ticket/bind";
        static final String TICKET_CERT_FOR_ENCRYPT_URI = "/t/v2/certs/encrypt";
        static final String TICKET_TRANSACTION_URI = "/t/v2/ticket/transaction";
        static final String TICKET_UNBIND_URI = "/t/v2/ticket/unbind";
        static final String TRANSACTION_URI = "/p/v2/auth/transaction";
        static final String UNBIND_URI = "/p/v2/auth/svc/unbind";
    }

    /**
     * Arguments run path first and method code second, the reverse of the field order above.
     */
    SvcNetworkOperationTypes(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public int getMethod() {
        return this.method;
    }

    public String getUrl() {
        return this.url;
    }
}
