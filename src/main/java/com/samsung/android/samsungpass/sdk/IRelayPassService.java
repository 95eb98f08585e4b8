/*
 * Carries the thirty calls of a remote service interface between processes over Binder. A client
 * turns an IBinder into an IRelayPassService with Stub.asInterface, which returns the local object
 * when the service lives in the same process and otherwise wraps the binder in Proxy. Proxy writes
 * the interface token and each argument into a Parcel and sends it with transact under the
 * method's code. Stub.onTransact checks the token, reads the arguments back in the same order,
 * calls the abstract method and writes any result to the reply. _Parcel carries Parcelables that
 * may be null behind a presence marker, and Default gives do-nothing implementations.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

import java.util.List;

public interface IRelayPassService extends IInterface {

    /**
     * Proxy writes this string as the interface token at the head of every request, and
     * Stub.onTransact checks it with enforceInterface. Stub also registers itself under it and
     * asInterface looks it up, so both sides must use this exact string.
     */
    String DESCRIPTOR = "com.samsung.android.samsungpass.sdk.IRelayPassService";

    /**
     * Proxy sends this call one-way, so it returns without waiting for the service to run it and
     * no remote exception reaches the caller. The listener binder travels with the request and is
     * the only object handed to the service that it could use to report back.
     */
    void activateLicense(int userId, int detailLevel, IPassListener callback) throws RemoteException;

    /**
     * Also one-way in Proxy. Arguments travel in declaration order, with the listener written as a
     * strong binder between the int flag and the package name.
     */
    void authenticateOperation(int detailLevel,
            int operationFlag,
            IPassListener callback,
            String packageName,
            byte[] token) throws RemoteException;

    byte[] continuousSign(int userId,
            String alias,
            byte[] data,
            byte[] sessionId,
            String digestAlgorithm) throws RemoteException;

    byte[] decrypt(int userId,
            byte[] data,
            byte[] iv,
            String alias,
            byte[] sessionId) throws RemoteException;

    boolean deleteCertificate(byte[] signature,
            byte[] data) throws RemoteException;

    boolean discardSignPermission(int userId) throws RemoteException;

    boolean discardSignPermissionEx(int userId,
            String packageName) throws RemoteException;

    void enableSamsungAccount(boolean enabled) throws RemoteException;

    byte[] generateChallenge(int userId) throws RemoteException;

    List<String> getCertificates() throws RemoteException;

    byte[] getRValue(byte[] sessionId) throws RemoteException;

    long getState(int userId,
            int stateType) throws RemoteException;

    String getStringAux(String key) throws RemoteException;

    int getVersion() throws RemoteException;

    boolean hasPassLicense(int userId) throws RemoteException;

    void issueCertificate(int userId,
            IPassListener callback,
            String keyAlias,
            String keyIdHex,
            String keySign,
            int bits,
            String cipherAlgorithm,
            byte[] signature) throws RemoteException;

    void ocspVerify(int userId,
            IPassListener callback,
            byte[] certificate,
            int verifyType,
            String ocspUrl,
            String issuerCN) throws RemoteException;

    byte[] p7Sign(int userId,
            String alias,
            byte[] challenge,
            byte[] data,
            String digestAlgorithm,
            boolean useSignedAttributes,
            ParcelFileDescriptor fd) throws RemoteException;

    /**
     * verifyResult is an out-parameter. Only its length is sent; the service side fills a fresh
     * array of that length, and Proxy copies the returned bytes into the caller's array after the
     * call.
     */
    byte[] p7Verify(byte[] data,
            ParcelFileDescriptor fd,
            byte[] verifyResult) throws RemoteException;

    /**
     * The Intent travels behind a presence marker, so a null Intent arrives as null. The callback
     * is passed as a binder, and the boolean result comes back as an int.
     */
    boolean process(int cmd,
            Intent data,
            IPassAuthenticateCallback callback) throws RemoteException;

    void reissueCertificate(int userId,
            IPassListener callback,
            String keyAlias,
            String keyIdHex,
            String keySign,
            int bits,
            String cipherAlgorithm,
            byte[] signature) throws RemoteException;

    /**
     * The request Intent and the returned Intent may each be null; both are sent with the _Parcel
     * presence marker.
     */
    Intent request(int apiVersion,
            Intent data) throws RemoteException;

    void revokeCertificate(int userId,
            IPassListener callback,
            byte[] sessionId,
            int revocationReason,
            String revocationText,
            byte[] signature) throws RemoteException;

    boolean setAuthTypeInAuthenticate(int type,
            String agentId) throws RemoteException;

    boolean setPreferredAuthenticator(String packageName) throws RemoteException;

    byte[] sign(int userId, byte[] data) throws RemoteException;

    byte[] signEx(int userId,
            byte[] data,
            String digestAlgorithm) throws RemoteException;

    void startPassActivity(int userId,
            int intentType,
            String action,
            IPassListener callback,
            byte[] extra) throws RemoteException;

    /**
     * Unlike the other calls that take an IPassListener, Proxy sends this one as a normal two-way
     * transaction. The caller blocks until the service replies, and any exception the reply
     * carries is rethrown.
     */
    void update(IPassListener callback) throws RemoteException;

    void updateCertificate(int userId,
            IPassListener callback,
            String oldAlias,
            byte[] oldSignature,
            String newAlias,
            byte[] newSignature) throws RemoteException;

    /**
     * Writes and reads a Parcelable that may be null. The layout is an int marker of 1 followed by
     * the object's own fields, or a lone 0 for null. Proxy and Stub both use these helpers for
     * Intent and ParcelFileDescriptor, so the two sides agree on the layout.
     */
    public static class _Parcel {
        /**
         * Reads the marker first. For a nonzero marker the creator rebuilds the object from the
         * bytes that follow; for 0 nothing else is consumed and null is returned. For example, a
         * null Intent written by writeTypedObject takes up one int, 0, and comes back as null
         * without touching Intent.CREATOR.
         */
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c) {
            if (in.readInt() != 0) {
                return c.createFromParcel(in);
            }
            return null;
        }

        /**
         * Mirror of readTypedObject. The flags go straight to writeToParcel: Proxy passes 0 for
         * its arguments and Stub passes 1 for a returned Intent.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel out, T value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

        /**
         * Public entry points that delegate to the private helpers, so Proxy and Stub share a
         * single marker layout.
         */
        public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> c) {
            return _Parcel.readTypedObject(parcel, c);
        }

        public static <T extends Parcelable> void writeTyped(Parcel out, T value, int parcelableFlags) {
            _Parcel.writeTypedObject(out, value, parcelableFlags);
        }
    }

    /**
     * Service-side base class. A concrete service extends Stub and implements the interface
     * methods, and each incoming call is delivered to onTransact, which decodes it. Stub also
     * holds the client-side factory asInterface and the Proxy class.
     */
    abstract class Stub extends Binder implements IRelayPassService {

        /**
         * Transaction codes that Proxy sends and onTransact matches. They run from 1 to 30 with
         * one code per method. Both sides of a connection must agree on every number, so changing
         * one breaks calls from any client built with the old value.
         */
        static final int TRANSACTION_activateLicense = 7;
        static final int TRANSACTION_authenticateOperation = 8;
        static final int TRANSACTION_continuousSign = 23;
        static final int TRANSACTION_decrypt = 30;
        static final int TRANSACTION_deleteCertificate = 19;
        static final int TRANSACTION_discardSignPermission = 22;
        static final int TRANSACTION_discardSignPermissionEx = 25;
        static final int TRANSACTION_enableSamsungAccount = 29;
        static final int TRANSACTION_generateChallenge = 6;
        static final int TRANSACTION_getCertificates = 18;
        static final int TRANSACTION_getRValue = 20;
        static final int TRANSACTION_getState = 2;
        static final int TRANSACTION_getStringAux = 24;
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_hasPassLicense = 3;
        static final int TRANSACTION_issueCertificate = 14;
        static final int TRANSACTION_ocspVerify = 13;
        static final int TRANSACTION_p7Sign = 11;
        static final int TRANSACTION_p7Verify = 12;
        static final int TRANSACTION_process = 27;
        static final int TRANSACTION_reissueCertificate = 15;
        static final int TRANSACTION_request = 28;
        static final int TRANSACTION_revokeCertificate = 16;
        static final int TRANSACTION_setAuthTypeInAuthenticate = 9;
        static final int TRANSACTION_setPreferredAuthenticator = 4;
        static final int TRANSACTION_sign = 10;
        static final int TRANSACTION_signEx = 21;
        static final int TRANSACTION_startPassActivity = 5;
        static final int TRANSACTION_update = 26;
        static final int TRANSACTION_updateCertificate = 17;

        /**
         * attachInterface binds this object to DESCRIPTOR, which lets queryLocalInterface on this
         * same binder hand the object back. In-process callers of asInterface therefore skip
         * Parcel marshaling entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local implementation when the binder belongs to a
         * Stub in this process. Otherwise it returns a new Proxy that forwards each call through
         * transact. A fresh Proxy is built on each call, so two lookups of the same remote binder
         * give distinct objects.
         */
        public static IRelayPassService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface yields an object only when the binder was registered locally
            // under DESCRIPTOR. A binder from another process yields null and falls through to
            // Proxy.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IRelayPassService) {
                return (IRelayPassService) iInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * A Stub is its own binder, so passing it to another process sends this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call. The code selects the method, arguments are read from data in
         * the order Proxy wrote them, and results go to reply after writeNoException. Java
         * evaluates method arguments left to right, which is what lets the inline data.read calls
         * below pull fields in wire order; reordering them would misread every later field. Each
         * handled case returns true, and any other code goes to Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the range for user calls, and each such request must
            // start with the token Proxy writes. enforceInterface consumes that token and throws
            // if it differs from DESCRIPTOR. Codes outside the range, such as
            // INTERFACE_TRANSACTION, skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            // Framework query for the interface name. It is answered with DESCRIPTOR before the
            // switch, so it never reaches a method.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                // Two-way cases write an empty exception header with writeNoException before the
                // result. Proxy's readException consumes that header and then finds the value.
                case TRANSACTION_getVersion: {
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                }
                // userId is read before stateType, matching the write order in Proxy.getState. The
                // long result is read back there with readLong.
                case TRANSACTION_getState: {
                    long state = getState(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeLong(state);
                    return true;
                }
                // Booleans cross as ints. true is written as 1, and Proxy treats any nonzero value
                // as true.
                case TRANSACTION_hasPassLicense: {
                    boolean hasLicense = hasPassLicense(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(hasLicense ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPreferredAuthenticator: {
                    boolean result = setPreferredAuthenticator(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Calls that Proxy sends with FLAG_ONEWAY have no reply Parcel, so these cases
                // only invoke the method and write nothing back. The same holds for
                // activateLicense, authenticateOperation, ocspVerify, issueCertificate,
                // reissueCertificate, revokeCertificate and updateCertificate.
                case TRANSACTION_startPassActivity: {
                    startPassActivity(data.readInt(),
                                      data.readInt(),
                                      data.readString(),
                                      IPassListener.Stub.asInterface(data.readStrongBinder()),
                                      data.createByteArray());
                    return true;
                }
                case TRANSACTION_generateChallenge: {
                    byte[] challenge = generateChallenge(data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(challenge);
                    return true;
                }
                case TRANSACTION_activateLicense: {
                    activateLicense(data.readInt(),
                                    data.readInt(),
                                    IPassListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_authenticateOperation: {
                    authenticateOperation(data.readInt(),
                                          data.readInt(),
                                          IPassListener.Stub.asInterface(data.readStrongBinder()),
                                          data.readString(),
                                          data.createByteArray());
                    return true;
                }
                case TRANSACTION_setAuthTypeInAuthenticate: {
                    boolean result = setAuthTypeInAuthenticate(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sign: {
                    byte[] signature = sign(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(signature);
                    return true;
                }
                // Seven fields are read in Proxy.p7Sign order: userId, alias, challenge, data,
                // digest name, the signed-attributes flag as an int, and the file descriptor. The
                // descriptor sits behind a presence marker and may arrive as null.
                case TRANSACTION_p7Sign: {
                    byte[] signature = p7Sign(data.readInt(),
                                              data.readString(),
                                              data.createByteArray(),
                                              data.createByteArray(),
                                              data.readString(),
                                              data.readInt() != 0,
                                              _Parcel.readTyped(data, ParcelFileDescriptor.CREATOR));
                    reply.writeNoException();
                    reply.writeByteArray(signature);
                    return true;
                }
                // Handles the out-parameter layout. The request carries only the length of the
                // caller's result buffer, this side allocates a buffer of that length, and the
                // implementation fills it. Both the return value and the buffer then go back in
                // the reply.
                case TRANSACTION_p7Verify: {
                    byte[] certificate = data.createByteArray();
                    // The descriptor is read behind its presence marker and may be null.
                    ParcelFileDescriptor fd = _Parcel.readTyped(data, ParcelFileDescriptor.CREATOR);
                    int length = data.readInt();
                    // A negative length yields null instead of an exception from new byte[]. For a
                    // length of 64, a zeroed 64-byte array is created and handed to the
                    // implementation.
                    byte[] result = length < 0 ? null : new byte[length];
                    byte[] verified = p7Verify(certificate, fd, result);
                    reply.writeNoException();
                    // Order matters here: Proxy reads the return array first and the filled buffer
                    // second.
                    reply.writeByteArray(verified);
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_ocspVerify: {
                    ocspVerify(data.readInt(),
                               IPassListener.Stub.asInterface(data.readStrongBinder()),
                               data.createByteArray(),
                               data.readInt(),
                               data.readString(),
                               data.readString());
                    return true;
                }
                case TRANSACTION_issueCertificate: {
                    issueCertificate(data.readInt(),
                                     IPassListener.Stub.asInterface(data.readStrongBinder()),
                                     data.readString(),
                                     data.readString(),
                                     data.readString(),
                                     data.readInt(),
                                     data.readString(),
                                     data.createByteArray());
                    return true;
                }
                case TRANSACTION_reissueCertificate: {
                    reissueCertificate(data.readInt(),
                                       IPassListener.Stub.asInterface(data.readStrongBinder()),
                                       data.readString(),
                                       data.readString(),
                                       data.readString(),
                                       data.readInt(),
                                       data.readString(),
                                       data.createByteArray());
                    return true;
                }
                case TRANSACTION_revokeCertificate: {
                    revokeCertificate(data.readInt(),
                                      IPassListener.Stub.asInterface(data.readStrongBinder()),
                                      data.createByteArray(),
                                      data.readInt(),
                                      data.readString(),
                                      data.createByteArray());
                    return true;
                }
                case TRANSACTION_updateCertificate: {
                    updateCertificate(data.readInt(),
                                      IPassListener.Stub.asInterface(data.readStrongBinder()),
                                      data.readString(),
                                      data.createByteArray(),
                                      data.readString(),
                                      data.createByteArray());
                    return true;
                }
                // writeStringList encodes a null list as length -1, which Proxy's
                // createStringArrayList turns back into null.
                case TRANSACTION_getCertificates: {
                    List<String> certificates = getCertificates();
                    reply.writeNoException();
                    reply.writeStringList(certificates);
                    return true;
                }
                case TRANSACTION_deleteCertificate: {
                    boolean result = deleteCertificate(data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getRValue: {
                    byte[] value = getRValue(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(value);
                    return true;
                }
                case TRANSACTION_signEx: {
                    byte[] signature = signEx(data.readInt(), data.createByteArray(), data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(signature);
                    return true;
                }
                case TRANSACTION_discardSignPermission: {
                    boolean result = discardSignPermission(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_continuousSign: {
                    byte[] signature = continuousSign(data.readInt(),
                                                      data.readString(),
                                                      data.createByteArray(),
                                                      data.createByteArray(),
                                                      data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(signature);
                    return true;
                }
                case TRANSACTION_getStringAux: {
                    String aux = getStringAux(data.readString());
                    reply.writeNoException();
                    reply.writeString(aux);
                    return true;
                }
                case TRANSACTION_discardSignPermissionEx: {
                    boolean result = discardSignPermissionEx(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Takes a listener like the one-way calls but still writes an empty exception
                // header, because Proxy.update waits for a reply and reads it.
                case TRANSACTION_update: {
                    update(IPassListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // The Intent is read behind its presence marker before the callback binder,
                // matching Proxy.process.
                case TRANSACTION_process: {
                    boolean result = process(data.readInt(),
                                             _Parcel.readTyped(data, Intent.CREATOR),
                                             IPassAuthenticateCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_request: {
                    Intent result = request(data.readInt(), _Parcel.readTyped(data, Intent.CREATOR));
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Intent as a
                    // return value. A null result is written as a lone 0 marker, which
                    // Proxy.request reads back as null.
                    _Parcel.writeTyped(reply, result, 1);
                    return true;
                }
                // The boolean arrives as an int, and any nonzero value counts as true.
                case TRANSACTION_enableSamsungAccount: {
                    enableSamsungAccount(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                // Arguments come in the order userId, data, iv, alias, sessionId. alias sits
                // between the two byte arrays exactly as Proxy.decrypt writes it.
                case TRANSACTION_decrypt: {
                    byte[] decrypted = decrypt(data.readInt(),
                                               data.createByteArray(),
                                               data.createByteArray(),
                                               data.readString(),
                                               data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(decrypted);
                    return true;
                }
            }

            // Codes that no case handles, including framework codes other than
            // INTERFACE_TRANSACTION, are left to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of a remote service. Each method packs its arguments into a pooled Parcel,
         * sends it through mRemote.transact with the method's code and, for two-way calls, unpacks
         * the reply. Every method recycles its Parcels in a finally block, so they return to the
         * pool even when transact or readException throws.
         */
        public static class Proxy implements IRelayPassService {

            /**
             * The remote binder that every call goes through. It is set once, in the constructor.
             */
            private IBinder mRemote;

            /**
             * Stores the binder as given. asInterface only builds a Proxy for a non-null binder.
             */
            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * One-way: transact gets FLAG_ONEWAY and a null reply, so the call returns without
             * waiting for the service and no remote exception can reach the caller. Only a data
             * Parcel is obtained because nothing comes back.
             */
            @Override
            public void activateLicense(int userId, int detailLevel, IPassListener callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeInt(detailLevel);
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_activateLicense, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder rather than this, so passing the Proxy to another
             * call sends the original service binder.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void authenticateOperation(int detailLevel,
                    int operationFlag,
                    IPassListener callback,
                    String packageName,
                    byte[] token) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(detailLevel);
                    data.writeInt(operationFlag);
                    data.writeStrongInterface(callback);
                    data.writeString(packageName);
                    data.writeByteArray(token);
                    mRemote.transact(TRANSACTION_authenticateOperation, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Two-way pattern shared by the other result-returning methods. The method writes the
             * token and arguments, then calls transact with flags 0 so the thread blocks until the
             * service replies. readException then rethrows any exception recorded in the reply,
             * and only after that is the result read.
             */
            @Override
            public byte[] continuousSign(int userId,
                    String alias,
                    byte[] data,
                    byte[] sessionId,
                    String digestAlgorithm) throws RemoteException {
                Parcel signData = Parcel.obtain();
                // Uses two Parcels: one for the request, and one that Stub fills with the
                // exception header and the result.
                Parcel signReply = Parcel.obtain();

                byte[] result;

                try {
                    signData.writeInterfaceToken(DESCRIPTOR);
                    signData.writeInt(userId);
                    signData.writeString(alias);
                    signData.writeByteArray(data);
                    signData.writeByteArray(sessionId);
                    signData.writeString(digestAlgorithm);
                    mRemote.transact(TRANSACTION_continuousSign, signData, signReply, 0);
                    // readException must come before createByteArray. The reply starts with the
                    // header Stub writes through writeNoException, and skipping it would misread
                    // the header as array data.
                    signReply.readException();
                    // createByteArray yields null when the service returned a null array, since a
                    // null array is written as length -1.
                    result = signReply.createByteArray();
                } finally {
                    // The reply is released before the request. Both are released in finally, so
                    // neither leaks when the call fails.
                    signReply.recycle();
                    signData.recycle();
                }

                return result;
            }

            @Override
            public byte[] decrypt(int userId,
                    byte[] data,
                    byte[] iv,
                    String alias,
                    byte[] sessionId) throws RemoteException {
                Parcel decryptData = Parcel.obtain();
                Parcel decryptReply = Parcel.obtain();

                byte[] result;

                try {
                    decryptData.writeInterfaceToken(DESCRIPTOR);
                    decryptData.writeInt(userId);
                    decryptData.writeByteArray(data);
                    decryptData.writeByteArray(iv);
                    decryptData.writeString(alias);
                    decryptData.writeByteArray(sessionId);
                    mRemote.transact(TRANSACTION_decrypt, decryptData, decryptReply, 0);
                    decryptReply.readException();
                    result = decryptReply.createByteArray();
                } finally {
                    decryptReply.recycle();
                    decryptData.recycle();
                }

                return result;
            }

            @Override
            public boolean deleteCertificate(byte[] signature, byte[] data) throws RemoteException {
                Parcel deleteData = Parcel.obtain();
                Parcel deleteReply = Parcel.obtain();

                boolean result;

                try {
                    deleteData.writeInterfaceToken(DESCRIPTOR);
                    deleteData.writeByteArray(signature);
                    deleteData.writeByteArray(data);
                    mRemote.transact(TRANSACTION_deleteCertificate, deleteData, deleteReply, 0);
                    deleteReply.readException();
                    // Stub writes 1 or 0, and any nonzero value reads as true.
                    result = deleteReply.readInt() != 0;
                } finally {
                    deleteReply.recycle();
                    deleteData.recycle();
                }

                return result;
            }

            @Override
            public boolean discardSignPermission(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    mRemote.transact(TRANSACTION_discardSignPermission, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean discardSignPermissionEx(int userId, String packageName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_discardSignPermissionEx, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void enableSamsungAccount(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    // Two-way even though nothing is returned, so the caller waits for the service
                    // and still learns of a remote exception through readException.
                    mRemote.transact(TRANSACTION_enableSamsungAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] generateChallenge(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    mRemote.transact(TRANSACTION_generateChallenge, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public List<String> getCertificates() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<String> result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCertificates, data, reply, 0);
                    reply.readException();
                    // Mirrors Stub's writeStringList: a length of -1 comes back as null, not an
                    // empty list.
                    result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Not part of the interface. It reports the same DESCRIPTOR that the requests carry.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The parameter goes out as one byte array, and Stub passes it on as the
             * implementation's sessionId argument.
             */
            @Override
            public byte[] getRValue(byte[] data) throws RemoteException {
                Parcel rData = Parcel.obtain();
                Parcel rReply = Parcel.obtain();

                byte[] result;

                try {
                    rData.writeInterfaceToken(DESCRIPTOR);
                    rData.writeByteArray(data);
                    mRemote.transact(TRANSACTION_getRValue, rData, rReply, 0);
                    rReply.readException();
                    result = rReply.createByteArray();
                } finally {
                    rReply.recycle();
                    rData.recycle();
                }

                return result;
            }

            /**
             * Request layout is token, userId, stateType. Reply layout is the exception header
             * followed by a 64-bit long, read with readLong to match Stub's writeLong.
             */
            @Override
            public long getState(int userId, int stateType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeInt(stateType);
                    mRemote.transact(TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getStringAux(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    mRemote.transact(TRANSACTION_getStringAux, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVersion, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean hasPassLicense(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    mRemote.transact(TRANSACTION_hasPassLicense, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * One-way like activateLicense. The eight arguments go out in declaration order with
             * the listener binder second, and Stub's matching case reads them back in that order
             * and sends no reply.
             */
            @Override
            public void issueCertificate(int userId,
                    IPassListener callback,
                    String keyAlias,
                    String keyIdHex,
                    String keySign,
                    int bits,
                    String cipherAlgorithm,
                    byte[] signature) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongInterface(callback);
                    data.writeString(keyAlias);
                    data.writeString(keyIdHex);
                    data.writeString(keySign);
                    data.writeInt(bits);
                    data.writeString(cipherAlgorithm);
                    data.writeByteArray(signature);
                    mRemote.transact(TRANSACTION_issueCertificate, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void ocspVerify(int userId,
                    IPassListener callback,
                    byte[] certificate,
                    int verifyType,
                    String ocspUrl,
                    String issuerCN) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongInterface(callback);
                    data.writeByteArray(certificate);
                    data.writeInt(verifyType);
                    data.writeString(ocspUrl);
                    data.writeString(issuerCN);
                    mRemote.transact(TRANSACTION_ocspVerify, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * useSignedAttributes is sent as 1 or 0. The descriptor goes through
             * _Parcel.writeTyped, so a null fd is sent as a lone 0 marker.
             */
            @Override
            public byte[] p7Sign(int userId,
                    String alias,
                    byte[] challenge,
                    byte[] data,
                    String digestAlgorithm,
                    boolean useSignedAttributes,
                    ParcelFileDescriptor fd) throws RemoteException {
                Parcel signData = Parcel.obtain();
                Parcel signReply = Parcel.obtain();

                byte[] result;

                try {
                    signData.writeInterfaceToken(DESCRIPTOR);
                    signData.writeInt(userId);
                    signData.writeString(alias);
                    signData.writeByteArray(challenge);
                    signData.writeByteArray(data);
                    signData.writeString(digestAlgorithm);
                    signData.writeInt(useSignedAttributes ? 1 : 0);
                    // Flag 0 writes the descriptor as a plain argument. With
                    // PARCELABLE_WRITE_RETURN_VALUE a ParcelFileDescriptor closes itself after
                    // writing; with 0 the caller's fd stays open.
                    _Parcel.writeTyped(signData, fd, 0);
                    mRemote.transact(TRANSACTION_p7Sign, signData, signReply, 0);
                    signReply.readException();
                    result = signReply.createByteArray();
                } finally {
                    signReply.recycle();
                    signData.recycle();
                }

                return result;
            }

            /**
             * The caller sizes verifyResult: only its length is sent, and after the call
             * readByteArray copies the service's filled buffer into it in place. For a 32-byte
             * buffer, the request carries 32, the service fills a new 32-byte array, and those 32
             * bytes overwrite the caller's array.
             */
            @Override
            public byte[] p7Verify(byte[] data, ParcelFileDescriptor fd, byte[] verifyResult)
                    throws RemoteException {
                Parcel verifyData = Parcel.obtain();
                Parcel verifyReply = Parcel.obtain();

                byte[] result;

                try {
                    verifyData.writeInterfaceToken(DESCRIPTOR);
                    verifyData.writeByteArray(data);
                    _Parcel.writeTyped(verifyData, fd, 0);
                    verifyData.writeInt(verifyResult.length);
                    mRemote.transact(TRANSACTION_p7Verify, verifyData, verifyReply, 0);
                    verifyReply.readException();
                    // The return value comes before the filled buffer in the reply, matching
                    // Stub's write order.
                    result = verifyReply.createByteArray();
                    // readByteArray fills the existing array rather than allocating a new one. It
                    // expects the length in the reply to equal verifyResult.length.
                    verifyReply.readByteArray(verifyResult);
                } finally {
                    verifyReply.recycle();
                    verifyData.recycle();
                }

                return result;
            }

            /**
             * The Intent goes behind the presence marker and the callback as a strong binder. The
             * boolean result arrives as an int.
             */
            @Override
            public boolean process(int cmd,
                    Intent data,
                    IPassAuthenticateCallback callback) throws RemoteException {
                Parcel processData = Parcel.obtain();
                Parcel processReply = Parcel.obtain();

                boolean result;

                try {
                    processData.writeInterfaceToken(DESCRIPTOR);
                    processData.writeInt(cmd);
                    _Parcel.writeTyped(processData, data, 0);
                    processData.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_process, processData, processReply, 0);
                    processReply.readException();
                    result = processReply.readInt() != 0;
                } finally {
                    processReply.recycle();
                    processData.recycle();
                }

                return result;
            }

            @Override
            public void reissueCertificate(int userId,
                    IPassListener callback,
                    String keyAlias,
                    String keyIdHex,
                    String keySign,
                    int bits,
                    String cipherAlgorithm,
                    byte[] signature) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongInterface(callback);
                    data.writeString(keyAlias);
                    data.writeString(keyIdHex);
                    data.writeString(keySign);
                    data.writeInt(bits);
                    data.writeString(cipherAlgorithm);
                    data.writeByteArray(signature);
                    mRemote.transact(TRANSACTION_reissueCertificate, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Both directions use the presence marker, so a null Intent can be sent and a null
             * Intent can come back.
             */
            @Override
            public Intent request(int apiVersion, Intent data) throws RemoteException {
                Parcel requestData = Parcel.obtain();
                Parcel requestReply = Parcel.obtain();

                Intent result;

                try {
                    requestData.writeInterfaceToken(DESCRIPTOR);
                    requestData.writeInt(apiVersion);
                    _Parcel.writeTyped(requestData, data, 0);
                    mRemote.transact(TRANSACTION_request, requestData, requestReply, 0);
                    requestReply.readException();
                    // Reads the marker that Stub wrote with flag 1. A 0 marker gives null without
                    // calling Intent.CREATOR.
                    result = _Parcel.readTyped(requestReply, Intent.CREATOR);
                } finally {
                    requestReply.recycle();
                    requestData.recycle();
                }

                return result;
            }

            @Override
            public void revokeCertificate(int userId,
                    IPassListener callback,
                    byte[] sessionId,
                    int revocationReason,
                    String revocationText,
                    byte[] signature) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongInterface(callback);
                    data.writeByteArray(sessionId);
                    data.writeInt(revocationReason);
                    data.writeString(revocationText);
                    data.writeByteArray(signature);
                    mRemote.transact(TRANSACTION_revokeCertificate, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean setAuthTypeInAuthenticate(int type, String agentId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(agentId);
                    mRemote.transact(TRANSACTION_setAuthTypeInAuthenticate, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean setPreferredAuthenticator(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_setPreferredAuthenticator, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Same two-way pattern as continuousSign, carrying only userId and the data bytes. A
             * null result array comes back as null.
             */
            @Override
            public byte[] sign(int userId, byte[] data) throws RemoteException {
                Parcel signData = Parcel.obtain();
                Parcel signReply = Parcel.obtain();

                byte[] result;

                try {
                    signData.writeInterfaceToken(DESCRIPTOR);
                    signData.writeInt(userId);
                    signData.writeByteArray(data);
                    mRemote.transact(TRANSACTION_sign, signData, signReply, 0);
                    signReply.readException();
                    result = signReply.createByteArray();
                } finally {
                    signReply.recycle();
                    signData.recycle();
                }

                return result;
            }

            @Override
            public byte[] signEx(int userId, byte[] data, String digestAlgorithm)
                    throws RemoteException {
                Parcel signData = Parcel.obtain();
                Parcel signReply = Parcel.obtain();

                byte[] result;

                try {
                    signData.writeInterfaceToken(DESCRIPTOR);
                    signData.writeInt(userId);
                    signData.writeByteArray(data);
                    signData.writeString(digestAlgorithm);
                    mRemote.transact(TRANSACTION_signEx, signData, signReply, 0);
                    signReply.readException();
                    result = signReply.createByteArray();
                } finally {
                    signReply.recycle();
                    signData.recycle();
                }

                return result;
            }

            /**
             * One-way. extra may be null, in which case writeByteArray sends a length of -1 and
             * Stub's createByteArray rebuilds null.
             */
            @Override
            public void startPassActivity(int userId,
                    int intentType,
                    String action,
                    IPassListener callback,
                    byte[] extra) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeInt(intentType);
                    data.writeString(action);
                    data.writeStrongInterface(callback);
                    data.writeByteArray(extra);
                    mRemote.transact(TRANSACTION_startPassActivity, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The only listener-taking call sent two-way. transact gets a reply Parcel and flags
             * 0, so the caller blocks until the service replies.
             */
            @Override
            public void update(IPassListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_update, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One-way. The old alias and signature go out before the new pair, and Stub reads them
             * back in that order.
             */
            @Override
            public void updateCertificate(int userId,
                    IPassListener callback,
                    String oldAlias,
                    byte[] oldSignature,
                    String newAlias,
                    byte[] newSignature) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeStrongInterface(callback);
                    data.writeString(oldAlias);
                    data.writeByteArray(oldSignature);
                    data.writeString(newAlias);
                    data.writeByteArray(newSignature);
                    mRemote.transact(TRANSACTION_updateCertificate, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Do-nothing implementation. Each method returns null, false or 0, or simply returns for void
     * calls, and asBinder returns null because no binder stands behind it.
     */
    class Default implements IRelayPassService {

        @Override
        public void activateLicense(int userId,
                int detailLevel,
                IPassListener callback) throws RemoteException {
        }

        /**
         * With a null binder, this object cannot be sent to another process.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void authenticateOperation(int detailLevel,
                int operationFlag,
                IPassListener callback,
                String packageName,
                byte[] token) throws RemoteException {
        }

        @Override
        public byte[] continuousSign(int userId,
                String alias,
                byte[] data,
                byte[] sessionId,
                String digestAlgorithm) throws RemoteException {
            return null;
        }

        @Override
        public byte[] decrypt(int userId,
                byte[] data,
                byte[] iv,
                String alias,
                byte[] sessionId) throws RemoteException {
            return null;
        }

        @Override
        public boolean deleteCertificate(byte[] signature,
                byte[] data) throws RemoteException {
            return false;
        }

        @Override
        public boolean discardSignPermission(int userId) throws RemoteException {
            return false;
        }

        @Override
        public boolean discardSignPermissionEx(int userId,
                String packageName) throws RemoteException {
            return false;
        }

        @Override
        public void enableSamsungAccount(boolean enabled) throws RemoteException {
        }

        @Override
        public byte[] generateChallenge(int userId) throws RemoteException {
            return null;
        }

        @Override
        public List<String> getCertificates() throws RemoteException {
            return null;
        }

        @Override
        public byte[] getRValue(byte[] sessionId) throws RemoteException {
            return null;
        }

        @Override
        public long getState(int userId,
                int stateType) throws RemoteException {
            return 0;
        }

        @Override
        public String getStringAux(String key) throws RemoteException {
            return null;
        }

        @Override
        public int getVersion() throws RemoteException {
            return 0;
        }

        @Override
        public boolean hasPassLicense(int userId) throws RemoteException {
            return false;
        }

        @Override
        public void issueCertificate(int userId,
                IPassListener callback,
                String keyAlias,
                String keyIdHex,
                String keySign,
                int bits,
                String cipherAlgorithm,
                byte[] signature) throws RemoteException {
        }

        @Override
        public void ocspVerify(int userId,
                IPassListener callback,
                byte[] certificate,
                int verifyType,
                String ocspUrl,
                String issuerCN) throws RemoteException {
        }

        @Override
        public byte[] p7Sign(int userId,
                String alias,
                byte[] challenge,
                byte[] data,
                String digestAlgorithm,
                boolean useSignedAttributes,
                ParcelFileDescriptor fd) throws RemoteException {
            return null;
        }

        @Override
        public byte[] p7Verify(byte[] data,
                ParcelFileDescriptor fd,
                byte[] verifyResult) throws RemoteException {
            return null;
        }

        @Override
        public boolean process(int cmd,
                Intent data,
                IPassAuthenticateCallback callback) throws RemoteException {
            return false;
        }

        @Override
        public void reissueCertificate(int userId,
                IPassListener callback,
                String keyAlias,
                String keyIdHex,
                String keySign,
                int bits,
                String cipherAlgorithm,
                byte[] signature) throws RemoteException {
        }

        @Override
        public Intent request(int apiVersion,
                Intent data) throws RemoteException {
            return null;
        }

        @Override
        public void revokeCertificate(int userId,
                IPassListener callback,
                byte[] sessionId,
                int revocationReason,
                String revocationText,
                byte[] signature) throws RemoteException {
        }

        @Override
        public boolean setAuthTypeInAuthenticate(int type,
                String agentId) throws RemoteException {
            return false;
        }

        @Override
        public boolean setPreferredAuthenticator(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public byte[] sign(int userId,
                byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public byte[] signEx(int userId,
                byte[] data,
                String digestAlgorithm) throws RemoteException {
            return null;
        }

        @Override
        public void startPassActivity(int userId,
                int intentType,
                String action,
                IPassListener callback,
                byte[] extra) throws RemoteException {
        }

        @Override
        public void update(IPassListener callback) throws RemoteException {
        }

        @Override
        public void updateCertificate(int userId,
                IPassListener callback,
                String oldAlias,
                byte[] oldSignature,
                String newAlias,
                byte[] newSignature) throws RemoteException {
        }
    }
}
