/*
 * Builds and parses the vendor FIDO UAF extensions with the IDs SEC_EXT_REQUEST_DSK and
 * SEC_EXT_WALLET_CHALLENGE. For requests, each req method of FidoExtensionBuilder encodes one
 * extension as base64url text and stores it under its ID, and build returns a snapshot of that
 * map. Responses arrive as an Intent whose "message" extra holds UAF JSON. The parse methods
 * unwrap the outer message and then the protocol message, base64url-decode the first assertion,
 * parse it as TLV, and return the data of the extension with the matching ID. In both parse
 * methods any exception is logged and becomes a null result.
 */
package com.samsung.android.authfw.sdk.pass.fido;

import android.content.Intent;
import android.util.Log;

import com.google.common.io.BaseEncoding;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.authfw.sdk.pass.tlv.TlvCertificate;
import com.samsung.android.authfw.sdk.pass.tlv.TlvDeviceKeyHandle;
import com.samsung.android.authfw.sdk.pass.tlv.TlvIv;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvAuthAssertion;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvRegAssertion;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponse;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponseList;
import com.sec.android.fido.uaf.message.protocol.AuthenticatorRegistrationAssertion;
import com.sec.android.fido.uaf.message.protocol.AuthenticatorSignAssertion;
import com.sec.android.fido.uaf.message.protocol.RegistrationResponse;
import com.sec.android.fido.uaf.message.protocol.RegistrationResponseList;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FidoCommandHelper {
    private static final String TAG = "[AUTHFW][PSDK]" + FidoCommandHelper.class.getSimpleName();

    /**
     * These IDs are the keys the builder writes and also the IDs the parse methods look for; an
     * extension matches only if its ID, read as UTF-8, equals the value exactly.
     */
    public static final String SEC_EXT_REQUEST_DSK = "SEC_EXT_REQUEST_DSK";
    public static final String SEC_EXT_WALLET_CHALLENGE = "SEC_EXT_WALLET_CHALLENGE";

    public static String getTag() {
        return TAG;
    }

    /**
     * Scans in list order and returns the data of the first extension whose ID matches, so a later
     * duplicate is ignored; it returns null when nothing matches, including for an empty list.
     */
    private static byte[] getExtData(String extId, List<TlvExtension> tlvExtensions) {
        for (TlvExtension tlvExtension : tlvExtensions) {
            String id = new String(tlvExtension.getTlvExtensionId().getId(), StandardCharsets.UTF_8);
            Log.d(TAG, "extId: " + id);
            if (id.contentEquals(extId)) {
                return tlvExtension.getTlvExtensionData().getData();
            }
        }
        Log.w(TAG, "Can not find response");
        return null;
    }

    /**
     * Parses in two stages, first the outer UafMessage and then its protocol message, and returns
     * only the first sign assertion of the first response. An empty list throws
     * IndexOutOfBoundsException, which the caller's catch turns into null. Library parse errors
     * are rethrown as a plain Exception whose message carries the input.
     */
    private static String getSignAssertion(String message) throws Exception {
        UafMessage uafMessage;
        try {
            uafMessage = UafMessage.fromJson(message);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new Exception("UafMessage.fromJson(message=" + message + ") occurred IllegalStateException.");
        }
        String protocolMessage = uafMessage.getUafProtocolMessage();
        AuthenticationResponseList responseList;
        try {
            responseList = AuthenticationResponseList.fromJson(protocolMessage);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new Exception("AuthenticationResponseList.fromJson(protocolMessage=" + protocolMessage + ") occurred IllegalStateException.");
        }
        AuthenticationResponse response = responseList.getAuthenticationResponseList().get(0);
        AuthenticatorSignAssertion signAssertion = response.getAuthSignAssertionList().get(0);
        return signAssertion.getAssertion();
    }

    /**
     * Returns null when data is null, when any parse step throws, when the signed data of the
     * assertion has no extension list, or when no extension has the SEC_EXT_REQUEST_DSK ID.
     */
    public static byte[] parseEncryptedDsk(Intent data) {
        byte[] result = null;
        try {
            Log.i(TAG, "parse edsk ext");
            String authAssertion = getSignAssertion(data.getStringExtra("message"));
            byte[] authData = BaseEncoding.base64Url().decode(authAssertion);
            TlvAuthAssertion tlvAuthAssertion = new TlvAuthAssertion(authData);
            List<TlvExtension> tlvExtensionList = tlvAuthAssertion.getTlvSignedData().getTlvExtensionList();
            if (tlvExtensionList != null) {
                Log.d(TAG, "extension size: " + tlvExtensionList.size());
                result = getExtData(SEC_EXT_REQUEST_DSK, tlvExtensionList);
            } else Log.w(TAG, "tlvExtensions is null");
        } catch (Exception e) {
            Log.w(TAG, "Exception : " + e.getMessage());
        }
        return result;
    }

    /**
     * Follows the same path as parseEncryptedDsk, but for a registration response: it decodes the
     * first registration assertion and reads the extension list from its getTlvKrd block. The
     * first extension with the SEC_EXT_WALLET_CHALLENGE ID wins; no match, a missing list or any
     * exception gives null.
     */
    public static byte[] parseWrappedObject(Intent data) {
        try {
            Log.i(TAG, "parse extension");
            String message = data.getStringExtra("message");
            UafMessage uafMessage;
            try {
                uafMessage = UafMessage.fromJson(message);
            } catch (IllegalArgumentException | IllegalStateException e) {
                throw new Exception("UafMessage.fromJson(message=" + message + ") occurred IllegalStateException.");
            }
            String protocolMessage = uafMessage.getUafProtocolMessage();
            RegistrationResponseList responseList;
            try {
                responseList = RegistrationResponseList.fromJson(protocolMessage);
            } catch (IllegalArgumentException | IllegalStateException e) {
                throw new Exception("RegistrationResponseList.fromJson(protocolMessage=" + protocolMessage + ") occurred IllegalStateException.");
            }
            RegistrationResponse response = responseList.getRegistrationResponseList().get(0);
            AuthenticatorRegistrationAssertion regAssertion = response.getAuthRegAssertionList().get(0);
            String assertion = regAssertion.getAssertion();
            byte[] regData = BaseEncoding.base64Url().decode(assertion);
            TlvRegAssertion krs = new TlvRegAssertion(regData);
            List<TlvExtension> tlvExtensionList = krs.getTlvKrd().getTlvExtensionList();
            if (tlvExtensionList != null) {
                for (TlvExtension tlvExtension : tlvExtensionList) {
                    String id = new String(tlvExtension.getTlvExtensionId().getId(), StandardCharsets.UTF_8);
                    if (id.contentEquals(SEC_EXT_WALLET_CHALLENGE)) {
                        return tlvExtension.getTlvExtensionData().getData();
                    }
                }
            }
            Log.w(TAG, "Can not find WOBC response");

        } catch (Exception e) {
            Log.w(TAG, "Exception : " + e.getMessage());
        }
        return null;
    }

    public static class FidoExtensionBuilder {
        /**
         * The map is keyed by extension ID, so if the same req method is called twice, only the
         * last value is kept.
         */
        private final Map<String, String> extensions = new HashMap<>();

        public FidoExtensionBuilder() {
        }

        private int getTotalDataLen(List<byte[]> dataList) {
            int dataLen = 0;
            for (int i = 0; i < dataList.size(); i++) {
                dataLen += dataList.get(i).length;
            }
            return dataLen;
        }

        /**
         * Joins the parts in list order with no separators. For parts of 3 and 5 bytes, the result
         * is 8 bytes and the second part starts at offset 3.
         */
        private byte[] makeExtensionData(List<byte[]> dataList) {
            byte[] result = new byte[getTotalDataLen(dataList)];
            ByteBuffer buffer = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
            int offset = 0;
            for (int i = 0; i < dataList.size(); i++) {
                System.arraycopy(dataList.get(i), 0, result, offset, dataList.get(i).length);
                offset += dataList.get(i).length;
            }
            return result;
        }

        /**
         * copyOf takes a snapshot, so later req calls on this builder do not change a map that was
         * already returned.
         */
        public ImmutableMap build() {
            return ImmutableMap.copyOf(extensions);
        }

        /**
         * Writes, in this order, the device certificate, each TA certificate in list order, the IV
         * and the device key handle, each as its own TLV; an empty TA list simply leaves those
         * out. The joined bytes are stored as base64url text under SEC_EXT_REQUEST_DSK.
         */
        public FidoExtensionBuilder reqEncryptedDsk(@NonNull byte[] deviceCertificate,
                                                    @NonNull List<byte[]> taCertificateList,
                                                    @NonNull byte[] iv,
                                                    @NonNull byte[] deviceKeyHandle) {
            Log.i(FidoCommandHelper.getTag(), "Set EDSK");
            List<byte[]> dataList = new ArrayList<>();
            byte[] data = TlvCertificate.newBuilder(deviceCertificate).build().encode();
            dataList.add(data);
            for (int i = 0; i < taCertificateList.size(); i++) {
                data = TlvCertificate.newBuilder(taCertificateList.get(i)).build().encode();
                dataList.add(data);
            }
            data = TlvIv.newBuilder(iv).build().encode();
            dataList.add(data);
            data = TlvDeviceKeyHandle.newBuilder(deviceKeyHandle).build().encode();
            dataList.add(data);

            byte[] extData = makeExtensionData(dataList);
            extensions.put(SEC_EXT_REQUEST_DSK, BaseEncoding.base64Url().encode(extData));
            return this;
        }

        public FidoExtensionBuilder reqWrapObject(String taName,
                                                  byte[] wrappingObjectChallenge) {
            Log.i(FidoCommandHelper.getTag(), "Set WOBC");

            // A challenge that is not exactly 32 bytes is skipped: the builder comes back without
            // this extension, and only a log line shows it. A null challenge or taName throws
            // NullPointerException.
            if (wrappingObjectChallenge.length != 32) {
                Log.w(FidoCommandHelper.getTag(), "Challenge length is not 32 : " + wrappingObjectChallenge.length);
                return this;
            }

            byte[] taNameRaw = taName.getBytes(StandardCharsets.UTF_8);
            // The name limit counts UTF-8 bytes, not characters, and is strict, so at least one
            // zero byte always follows the name inside its 64-byte slot.
            if (taNameRaw.length >= 64) {
                Log.w(FidoCommandHelper.getTag(), "taName is too long : " + taNameRaw.length);
                return this;
            }
            // 64 bytes for the TA name followed by the 32-byte challenge
            byte[] extData = new byte[96];

            ByteBuffer buffer = ByteBuffer.wrap(extData).order(ByteOrder.LITTLE_ENDIAN);
            // A new byte array starts as all zeros, so a 3-byte name fills offsets 0 to 2, offsets
            // 3 to 63 stay zero, and the challenge fills 64 to 95.
            System.arraycopy(taNameRaw, 0, extData, 0, taNameRaw.length);
            System.arraycopy(wrappingObjectChallenge, 0, extData, 64, 32);
            extensions.put(SEC_EXT_WALLET_CHALLENGE, BaseEncoding.base64Url().encode(extData));
            return this;
        }
    }
}
