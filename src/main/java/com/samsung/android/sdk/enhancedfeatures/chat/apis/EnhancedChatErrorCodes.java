/*
 * Groups integer result codes into numeric bands: 1000s for success, 2000s for credentials, 3000s
 * for message rooms, 4001 for parameters, 6001 for the database, 8001 for the protocol, 9000s for
 * internal and capacity, 11000s for network and 12000s for server. EnhancedChat reports 13001 when
 * it cannot set up a channel.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis;

public interface EnhancedChatErrorCodes {

    int SUCCEEDED = 1000;
    int SUCCEEDED_PARTIALLY = 1001;

    int INVALID_ACCESS_TOKEN = 2001;
    int INVALID_DUID = 2002;

    int MESSAGEROOM_NOT_EXIST = 3001;
    int NOT_MESSAGEROOM_MEMBER = 3002;
    int INVALID_RECEIVER = 3003;
    int DISABLED_RECEIVER = 3004;
    int HAVE_CREATED_MESSAGEROOMS_OVER_LIMIT = 3005;
    int MESSAGEROOM_NOT_SUPPORT = 3006;
    int NOT_MESSAGEROOM_OWNER = 3007;
    int DUPLICATED_RECEIVER = 3009;

    int INVALID_PARAM = 4001;
    int DEPRECATED_PROTOCOL = 8001;

    int DB_ERROR = 6001;

    int CHANNELS_OVER_SERVER_CAPACITY = 9001;
    int INTERNAL_ERROR = 9000;

    int NETWORK_TIMEOUT = 11001;
    int NETWORK_NO_CONNECTION = 11002;
    int NETWORK_IO_ERROR = 11003;
    int NETWORK_ERROR = 11000;

    int SERVER_ERROR = 12000;
    int SERVER_BAD_ACCESS_TOKEN = 12001;
    int SERVER_INVALID_RESPONSE = 12002;

    int SERVER_SESSION_INITIATION_FAILED = 13001;
}
