package com.sec.android.fido.uaf.message.protocol;

import com.sec.android.fido.uaf.message.Message;

/**
 * A UAF protocol message: every one starts with an operation header.
 */
public interface ProtocolMessage extends Message {
    OperationHeader getOperationHeader();
}
