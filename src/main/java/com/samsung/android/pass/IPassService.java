/*
 * Defines a Binder IPC contract for a service that checks licenses, manages authenticators, runs
 * challenge, sign, encrypt and verify operations, and handles certificate issue, renewal and
 * removal, and it holds both the client and the service side of the marshalling. A caller turns an
 * IBinder into an IPassService through Stub.asInterface: in the same process it gets the Stub
 * itself, and otherwise it gets a Proxy that packs each call into a Parcel headed by DESCRIPTOR
 * and sends it under a TRANSACTION_ code. On the service side, Stub.onTransact checks that header,
 * reads the arguments in the exact order the Proxy wrote them, calls the abstract method and
 * writes the reply. Every method that takes an IPassListener except update is sent one-way and
 * gets no reply Parcel. _Parcel encodes nullable Parcelables, and Default is an implementation
 * that does nothing.
 */
package com.samsung.android.pass;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IFaceprintManager;
import com.samsung.android.authfw.pass.service.IPassAuthenticate;
import com.samsung.android.authfw.pass.service.ISCloudSyncService;

import java.util.List;

public interface IPassService extends IInterface {
    /**
     * Interface token that every Proxy request writes first and that onTransact checks with
     * enforceInterface before dispatching codes 1 through 16777215. It is also the string written
     * back for the descriptor query in onTransact. Both ends must hold the identical string, or
     * each checked call fails on the service side before it reaches an implementation.
     */
    String DESCRIPTOR = "com.samsung.android.pass.IPassService";

    /**
     * The Proxy sends this one-way, with no reply Parcel. The caller gets control back without
     * waiting for the service, and nothing the service method throws reaches the caller.
     */
    void activateLicense(int passType, IPassListener listener) throws RemoteException;

    /**
     * One-way, like activateLicense. On the wire the request holds an int, the listener binder, a
     * String and a byte array, in that order.
     */
    void authenticateOperation(int opertaion, IPassListener listener, String ticket, byte[] challenge) throws RemoteException;

    /**
     * Two-way: the caller blocks until the service replies. A null array from the service comes
     * back as null, because writeByteArray and createByteArray carry null through.
     */
    byte[] continuousSign(String keyId, byte[] challenge, byte[] iv, String option) throws RemoteException;

    /**
     * Two-way. Three byte arrays and a String share one stream, so the order challenge, iv,
     * option, nonce must be the same in the Proxy and in onTransact.
     */
    byte[] decrypt(byte[] challenge, byte[] iv, String option, byte[] nonce) throws RemoteException;

    /**
     * The boolean result travels as an int, 1 or 0, and the Proxy treats any non-zero value as
     * true.
     */
    boolean deleteCertificate(byte[] ticket, byte[] password) throws RemoteException;

    /**
     * Takes no arguments and returns nothing but is still two-way, so the caller waits and an
     * exception written by the service is rethrown by readException.
     */
    void deprecated_initDSV() throws RemoteException;

    void deprecated_openDSVInputView() throws RemoteException;

    void deprecated_setDSVData() throws RemoteException;

    /**
     * Two-way with an empty request body apart from the interface token.
     */
    boolean discardSignPermission() throws RemoteException;

    boolean discardSignPermissionEx(String keyId) throws RemoteException;

    /**
     * isSupportManager crosses the wire as int 1 or 0 and is turned back into a boolean with != 0
     * on the service side.
     */
    boolean enableAuthenticator(String identifier, boolean isSupportManager) throws RemoteException;

    byte[] encrypt(byte[] challenge) throws RemoteException;

    byte[] generateChallenge() throws RemoteException;

    /**
     * Returns a Binder interface. Across processes the caller receives a proxy for an object
     * living in the service, built from the strong binder in the reply.
     */
    IAuthenticator getAuthenticator(int passType) throws RemoteException;

    int getBiometricPromptType() throws RemoteException;

    /**
     * The list crosses as a string list, and a null list from the service reaches the caller as
     * null.
     */
    List<String> getCertificates() throws RemoteException;

    List<String> getEnabledAuthenticators() throws RemoteException;

    List<String> getEnrolledAuthenticators() throws RemoteException;

    IFaceprintManager getFaceprintManager() throws RemoteException;

    byte[] getNonce(byte[] challenge, String option) throws RemoteException;

    IPassAuthenticate getPassAuthenticate() throws RemoteException;

    int getPassVersion() throws RemoteException;

    byte[] getRValue(byte[] challenge) throws RemoteException;

    List<String> getRegisteredAuthenticators() throws RemoteException;

    ISCloudSyncService getSCloudSyncService() throws RemoteException;

    /**
     * The only method whose result is a 64-bit long. Proxy and onTransact must use the long read
     * and write calls here, or every later read in the reply is misaligned.
     */
    long getState() throws RemoteException;

    String getStringAux(String key) throws RemoteException;

    List<String> getSupportedAuthenticators() throws RemoteException;

    boolean hasPassLicense(int passType) throws RemoteException;

    boolean initialize() throws RemoteException;

    /**
     * One-way. The listener is written first, then cn, password, id, length, curve and challenge,
     * which is also the order case 26 reads them.
     */
    void issueCertificate(IPassListener listener, String cn, String password, String id, int length, String curve, byte[] challenge) throws RemoteException;

    void ocspVerify(IPassListener listener, byte[] challenge, int cmsSize, String id, String option) throws RemoteException;

    /**
     * pfd is a nullable Parcelable that goes through _Parcel, so a presence marker comes before
     * it. isDetached crosses the wire as int 1 or 0.
     */
    byte[] p7Sign(String algorithm, byte[] challenge, byte[] iv, String id, boolean isDetached, ParcelFileDescriptor pfd) throws RemoteException;

    /**
     * tag acts as an output buffer. The Proxy sends only its length, and after the call copies the
     * service's bytes into it. So through the Proxy tag must not be null and must already have the
     * wanted size.
     */
    byte[] p7Verify(byte[] iv, ParcelFileDescriptor pfd, byte[] tag) throws RemoteException;

    /**
     * Same wire layout as issueCertificate. Only the transaction code, 27 instead of 26, tells the
     * service which operation is meant.
     */
    void reissueCertificate(IPassListener listener, String cn, String password, String id, int length, String curve, byte[] challenge) throws RemoteException;

    boolean reset(int passType) throws RemoteException;

    /**
     * One-way. The wire order is listener, byte array, int, String, byte array.
     */
    void revokeCertificate(IPassListener listener, byte[] challenge, int cmsSize, String id, byte[] iv) throws RemoteException;

    boolean setAuthTypeInAuthenticate(String opt) throws RemoteException;

    boolean setPreferredAuthenticator(String identifier) throws RemoteException;

    /**
     * Both the argument and the result are nullable Intents, each sent with a presence marker
     * through _Parcel.
     */
    Intent settingOperation(Intent intent) throws RemoteException;

    byte[] sign(byte[] challenge) throws RemoteException;

    byte[] signEx(byte[] challenge, String keyId) throws RemoteException;

    /**
     * One-way. The Intent goes with a presence marker, so a null Intent is allowed on the wire.
     */
    void signInOperation(Intent intent, IPassListener listener) throws RemoteException;

    /**
     * intent here is a String, not an Intent object, and is sent with writeString. The call is
     * one-way.
     */
    void startPassActivity(int passType, String intent, IPassListener listener, byte[] option) throws RemoteException;

    void ticketOperation(int opertaion, IPassListener listener, String challenge) throws RemoteException;

    /**
     * The only listener-taking method that is two-way: the caller blocks until the service's
     * update returns, and service exceptions reach the caller.
     */
    void update(IPassListener listener) throws RemoteException;

    void updateCertificate(IPassListener listener, String cn, byte[] challenge, String password, byte[] iv) throws RemoteException;

    boolean verify(byte[] challenge, byte[] iv) throws RemoteException;

    /**
     * Helpers for nullable Parcelables. The wire form is an int marker 1 followed by the object's
     * own fields, or a lone 0 for null. The reader must be given the Creator of the type that was
     * written, or the fields are misread.
     */
    class _Parcel {
        /**
         * The raw Creator gives back an Object, so each caller casts the result to the type it
         * expects, such as Intent or ParcelFileDescriptor.
         */
        public static Object readTypedValue(Parcel parcel, Parcelable.Creator cReator) {
            return readTypedObject(parcel, cReator);
        }

        public static void writeTypedValue(Parcel parcel, Parcelable parcelable, int parcelableFlags) {
            writeTypedObject(parcel, parcelable, parcelableFlags);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // Any non-zero marker means an object follows. For 0 nothing else is consumed, so the
            // next field in the Parcel stays aligned.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * The flags are passed unchanged to writeToParcel. The Proxy passes 0 for arguments, and
         * onTransact passes 1 for a returned Intent.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
                return;
            }
            // For null only the marker 0 is written, and readTypedObject returns null when it sees
            // it.
            parcel.writeInt(0);
        }
    }

    /**
     * Service-side base class. A subclass implements the 48 interface methods, and since this
     * class is a Binder the object can be handed to other processes, which reach it through Proxy.
     */
    public static abstract class Stub extends Binder implements IPassService {
        /**
         * Wire identifier of each method. The 48 codes are distinct and fill 1 to 48, though not
         * in declaration order. Proxy and onTransact must agree on every number: changing one on
         * only one side sends calls to the wrong method or to the default branch.
         */
        static final int TRANSACTION_activateLicense = 11;
        static final int TRANSACTION_authenticateOperation = 12;
        static final int TRANSACTION_continuousSign = 36;
        static final int TRANSACTION_decrypt = 18;
        static final int TRANSACTION_deleteCertificate = 31;
        static final int TRANSACTION_deprecated_initDSV = 40;
        static final int TRANSACTION_deprecated_openDSVInputView = 39;
        static final int TRANSACTION_deprecated_setDSVData = 42;
        static final int TRANSACTION_discardSignPermission = 35;
        static final int TRANSACTION_discardSignPermissionEx = 41;
        static final int TRANSACTION_enableAuthenticator = 15;
        static final int TRANSACTION_encrypt = 16;
        static final int TRANSACTION_generateChallenge = 10;
        static final int TRANSACTION_getAuthenticator = 43;
        static final int TRANSACTION_getBiometricPromptType = 47;
        static final int TRANSACTION_getCertificates = 30;
        static final int TRANSACTION_getEnabledAuthenticators = 7;
        static final int TRANSACTION_getEnrolledAuthenticators = 44;
        static final int TRANSACTION_getFaceprintManager = 38;
        static final int TRANSACTION_getNonce = 17;
        static final int TRANSACTION_getPassAuthenticate = 48;
        static final int TRANSACTION_getPassVersion = 24;
        static final int TRANSACTION_getRValue = 32;
        static final int TRANSACTION_getRegisteredAuthenticators = 14;
        static final int TRANSACTION_getSCloudSyncService = 46;
        /**
         * getState is code 2. A caller sending 2 gets a long back, so a mismatch here also
         * corrupts the reply layout.
         */
        static final int TRANSACTION_getState = 2;
        static final int TRANSACTION_getStringAux = 37;
        static final int TRANSACTION_getSupportedAuthenticators = 6;
        static final int TRANSACTION_hasPassLicense = 5;
        static final int TRANSACTION_initialize = 1;
        static final int TRANSACTION_issueCertificate = 26;
        static final int TRANSACTION_ocspVerify = 23;
        static final int TRANSACTION_p7Sign = 21;
        static final int TRANSACTION_p7Verify = 22;
        static final int TRANSACTION_reissueCertificate = 27;
        static final int TRANSACTION_reset = 25;
        static final int TRANSACTION_revokeCertificate = 28;
        static final int TRANSACTION_setAuthTypeInAuthenticate = 13;
        static final int TRANSACTION_setPreferredAuthenticator = 8;
        static final int TRANSACTION_settingOperation = 4;
        static final int TRANSACTION_sign = 19;
        static final int TRANSACTION_signEx = 34;
        static final int TRANSACTION_signInOperation = 3;
        static final int TRANSACTION_startPassActivity = 9;
        static final int TRANSACTION_ticketOperation = 33;
        static final int TRANSACTION_update = 45;
        static final int TRANSACTION_updateCertificate = 29;
        static final int TRANSACTION_verify = 20;

        /**
         * Client side used when the service lives in another process. Each method gets Parcels
         * from the pool, writes the token and the arguments, calls transact, reads the exception
         * header and the result for two-way calls, and recycles the Parcels in finally.
         */
        public static class Proxy implements IPassService {
            /**
             * Remote binder of the service. It is set once in the constructor and used for every
             * transact.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than the Proxy itself, so passing this
             * object on over Binder sends the service's binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IPassService.DESCRIPTOR;
            }

            /**
             * Template for a two-way call with flag 0. readException must come before the result
             * because the reply starts with the exception header. For example, if the service's
             * hasPassLicense returns true, onTransact writes 1 and this method returns true.
             */
            public boolean hasPassLicense(int passType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(passType);
                    this.mRemote.transact(Stub.TRANSACTION_hasPassLicense, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws. After that the Parcels must not be read.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean initialize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Reads a long to match writeLong in case 2. Reading an int here would return half of
             * the value.
             */
            public long getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Flag 1 makes the call one-way, so no reply Parcel is obtained and null is passed.
             * transact returns without waiting for the service, and the Intent is written with a
             * presence marker, so null is allowed.
             */
            public void signInOperation(Intent intent, IPassListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _Parcel.writeTypedValue(_data, intent, 0);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_signInOperation, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The reply Intent is read with Intent.CREATOR. If the service returned null, the
             * marker is 0 and this returns null.
             */
            public Intent settingOperation(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _Parcel.writeTypedValue(_data, intent, 0);
                    this.mRemote.transact(Stub.TRANSACTION_settingOperation, _data, _reply, 0);
                    _reply.readException();
                    Intent intent2 = (Intent) _Parcel.readTypedValue(_reply, Intent.CREATOR);
                    return intent2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * createStringArrayList yields null when the service wrote a null list, so callers
             * must handle both null and an empty list.
             */
            public List<String> getSupportedAuthenticators() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getSupportedAuthenticators, _data, _reply, 0);
                    _reply.readException();
                    List<String> _result = _reply.createStringArrayList();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<String> getEnabledAuthenticators() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getEnabledAuthenticators, _data, _reply, 0);
                    _reply.readException();
                    List<String> _result = _reply.createStringArrayList();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * _result starts as false and becomes true only when the reply int is non-zero. For
             * example, a reply of 0 returns false and a reply of 1 returns true.
             */
            public boolean setPreferredAuthenticator(String identifier) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(identifier);
                    this.mRemote.transact(Stub.TRANSACTION_setPreferredAuthenticator, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way. The write order passType, intent String, listener binder, options bytes
             * must match the reads in case 9 one for one.
             */
            public void startPassActivity(int passType, String intent, IPassListener listener, byte[] options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(passType);
                    _data.writeString(intent);
                    _data.writeStrongInterface(listener);
                    _data.writeByteArray(options);
                    this.mRemote.transact(Stub.TRANSACTION_startPassActivity, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * No arguments beyond the token. The returned array is null if the service returned
             * null.
             */
            public byte[] generateChallenge() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_generateChallenge, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way. The int comes first and the listener binder second, the order case 11 reads
             * them.
             */
            public void activateLicense(int passType, IPassListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(passType);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_activateLicense, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * One-way. The last argument goes as a byte array after the ticket String, matching
             * createByteArray as the last read in case 12.
             */
            public void authenticateOperation(int opertaion, IPassListener listener, String ticket, byte[] option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(opertaion);
                    _data.writeStrongInterface(listener);
                    _data.writeString(ticket);
                    _data.writeByteArray(option);
                    this.mRemote.transact(Stub.TRANSACTION_authenticateOperation, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way. A single String goes in and a boolean comes back as an int.
             */
            public boolean setAuthTypeInAuthenticate(String opt) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(opt);
                    this.mRemote.transact(Stub.TRANSACTION_setAuthTypeInAuthenticate, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same reply handling as getSupportedAuthenticators, under code 14.
             */
            public List<String> getRegisteredAuthenticators() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getRegisteredAuthenticators, _data, _reply, 0);
                    _reply.readException();
                    List<String> _result = _reply.createStringArrayList();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The boolean is sent as 1 or 0, because Parcel has no boolean field here. For
             * example, true is written as 1 and read back as true in case 15.
             */
            public boolean enableAuthenticator(String identifier, boolean isSupportManager) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(identifier);
                    _data.writeInt(isSupportManager ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_enableAuthenticator, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-way. One byte array goes in and one comes out, and either may be null on the
             * wire.
             */
            public byte[] encrypt(byte[] challenge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    this.mRemote.transact(Stub.TRANSACTION_encrypt, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The array is written before the String, matching createByteArray then readString in
             * case 17.
             */
            public byte[] getNonce(byte[] challenge, String option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    _data.writeString(option);
                    this.mRemote.transact(Stub.TRANSACTION_getNonce, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Three arrays and a String in a fixed order. Swapping iv and nonce here would hand
             * the service swapped values without any error.
             */
            public byte[] decrypt(byte[] challenge, byte[] iv, String option, byte[] nonce) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    _data.writeByteArray(iv);
                    _data.writeString(option);
                    _data.writeByteArray(nonce);
                    this.mRemote.transact(Stub.TRANSACTION_decrypt, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same shape as encrypt but under code 19, so the service runs sign instead.
             */
            public byte[] sign(byte[] challenge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    this.mRemote.transact(Stub.TRANSACTION_sign, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two arrays go in and a boolean comes back as an int, where any non-zero value means
             * true.
             */
            public boolean verify(byte[] challenge, byte[] iv) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    _data.writeByteArray(iv);
                    this.mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes six values in the order case 21 reads them. isDetached goes as an int, and
             * pfd goes with a presence marker and flags 0. The file descriptor itself travels in
             * the Parcel, so the service can use the same open file.
             */
            public byte[] p7Sign(String algorithm, byte[] challenge, byte[] iv, String id, boolean isDetached, ParcelFileDescriptor pfd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(algorithm);
                    _data.writeByteArray(challenge);
                    _data.writeByteArray(iv);
                    _data.writeString(id);
                    _data.writeInt(isDetached ? 1 : 0);
                    _Parcel.writeTypedValue(_data, pfd, 0);
                    this.mRemote.transact(Stub.TRANSACTION_p7Sign, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * tag's contents are never sent, only its length. The service fills a fresh array of
             * that length, and the reply carries the result array first and then the filled tag,
             * which readByteArray copies into the caller's array. For example, a 32-byte tag sends
             * 32, and the service allocates new byte[32] and returns it.
             */
            public byte[] p7Verify(byte[] iv, ParcelFileDescriptor pfd, byte[] tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(iv);
                    _Parcel.writeTypedValue(_data, pfd, 0);
                    _data.writeInt(tag.length);
                    this.mRemote.transact(Stub.TRANSACTION_p7Verify, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    _reply.readByteArray(tag);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way. The listener is written first, then the challenge, cmsSize, id and option.
             */
            public void ocspVerify(IPassListener listener, byte[] challenge, int cmsSize, String id, String option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeByteArray(challenge);
                    _data.writeInt(cmsSize);
                    _data.writeString(id);
                    _data.writeString(option);
                    this.mRemote.transact(Stub.TRANSACTION_ocspVerify, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Reads a plain int. If the service wrote no result, the read still needs the
             * exception header first.
             */
            public int getPassVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getPassVersion, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same boolean handling as hasPassLicense, under code 25.
             */
            public boolean reset(int passType) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(passType);
                    this.mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way with seven values. The password String is written into the Parcel like any
             * other field.
             */
            public void issueCertificate(IPassListener listener, String cn, String password, String id, int length, String curve, byte[] challenge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeString(cn);
                    _data.writeString(password);
                    _data.writeString(id);
                    _data.writeInt(length);
                    _data.writeString(curve);
                    _data.writeByteArray(challenge);
                    this.mRemote.transact(Stub.TRANSACTION_issueCertificate, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Byte for byte the same request as issueCertificate. Only code 27 versus 26 separates
             * them on the service side.
             */
            public void reissueCertificate(IPassListener listener, String cn, String password, String id, int length, String curve, byte[] challenge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeString(cn);
                    _data.writeString(password);
                    _data.writeString(id);
                    _data.writeInt(length);
                    _data.writeString(curve);
                    _data.writeByteArray(challenge);
                    this.mRemote.transact(Stub.TRANSACTION_reissueCertificate, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * One-way. The fourth value is a String written after the int cmsSize, and case 28
             * reads it with readString in the same position.
             */
            public void revokeCertificate(IPassListener listener, byte[] challenge, int cmsSize, String reason, byte[] iv) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeByteArray(challenge);
                    _data.writeInt(cmsSize);
                    _data.writeString(reason);
                    _data.writeByteArray(iv);
                    this.mRemote.transact(Stub.TRANSACTION_revokeCertificate, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * One-way. Strings and byte arrays alternate: cn, challenge, password, iv.
             */
            public void updateCertificate(IPassListener listener, String cn, byte[] challenge, String password, byte[] iv) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    _data.writeString(cn);
                    _data.writeByteArray(challenge);
                    _data.writeString(password);
                    _data.writeByteArray(iv);
                    this.mRemote.transact(Stub.TRANSACTION_updateCertificate, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Returns the string list from code 30, or null if the service returned null.
             */
            public List<String> getCertificates() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getCertificates, _data, _reply, 0);
                    _reply.readException();
                    List<String> _result = _reply.createStringArrayList();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Both arguments are byte arrays, written in the order ticket then password that case
             * 31 reads.
             */
            public boolean deleteCertificate(byte[] ticket, byte[] password) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(ticket);
                    _data.writeByteArray(password);
                    this.mRemote.transact(Stub.TRANSACTION_deleteCertificate, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One array goes in and one comes out, under code 32.
             */
            public byte[] getRValue(byte[] challenge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    this.mRemote.transact(Stub.TRANSACTION_getRValue, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One-way. Its String argument is written last, after the listener binder.
             */
            public void ticketOperation(int opertaion, IPassListener listener, String challenge) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(opertaion);
                    _data.writeStrongInterface(listener);
                    _data.writeString(challenge);
                    this.mRemote.transact(Stub.TRANSACTION_ticketOperation, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Like sign but with a String written after the array, and sent under code 34.
             */
            public byte[] signEx(byte[] challenge, String keyId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeByteArray(challenge);
                    _data.writeString(keyId);
                    this.mRemote.transact(Stub.TRANSACTION_signEx, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments. The boolean reply is decoded the same way as in reset.
             */
            public boolean discardSignPermission() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_discardSignPermission, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The String comes first, then two arrays, then a String, matching the reads in case
             * 36.
             */
            public byte[] continuousSign(String keyId, byte[] challenge, byte[] iv, String option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(keyId);
                    _data.writeByteArray(challenge);
                    _data.writeByteArray(iv);
                    _data.writeString(option);
                    this.mRemote.transact(Stub.TRANSACTION_continuousSign, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * readString returns null if the service returned null.
             */
            public String getStringAux(String option) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(option);
                    this.mRemote.transact(Stub.TRANSACTION_getStringAux, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply holds a strong binder, which IFaceprintManager.Stub.asInterface turns into
             * a usable interface for this caller.
             */
            public IFaceprintManager getFaceprintManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getFaceprintManager, _data, _reply, 0);
                    _reply.readException();
                    IFaceprintManager _result = IFaceprintManager.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two-way with no payload. The caller still waits and readException still surfaces a
             * service failure.
             */
            public void deprecated_openDSVInputView() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_deprecated_openDSVInputView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void deprecated_initDSV() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_deprecated_initDSV, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Like discardSignPermission but with one String argument and code 41.
             */
            public boolean discardSignPermissionEx(String keyId) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeString(keyId);
                    this.mRemote.transact(Stub.TRANSACTION_discardSignPermissionEx, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void deprecated_setDSVData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_deprecated_setDSVData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends passType and turns the returned binder into an IAuthenticator with that type's
             * Stub.asInterface.
             */
            public IAuthenticator getAuthenticator(int passType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeInt(passType);
                    this.mRemote.transact(Stub.TRANSACTION_getAuthenticator, _data, _reply, 0);
                    _reply.readException();
                    IAuthenticator _result = com.samsung.android.authfw.pass.authenticator.IAuthenticator.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same reply handling as the other string-list getters, under code 44.
             */
            public List<String> getEnrolledAuthenticators() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getEnrolledAuthenticators, _data, _reply, 0);
                    _reply.readException();
                    List<String> _result = _reply.createStringArrayList();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Flag 0 and a reply Parcel make this call wait for the service, unlike the other
             * methods that pass a listener.
             */
            public void update(IPassListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Turns the returned binder into an ISCloudSyncService with that type's
             * Stub.asInterface.
             */
            public ISCloudSyncService getSCloudSyncService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getSCloudSyncService, _data, _reply, 0);
                    _reply.readException();
                    ISCloudSyncService _result = com.samsung.android.authfw.pass.service.ISCloudSyncService.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Plain int reply, read after the exception header.
             */
            public int getBiometricPromptType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getBiometricPromptType, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Turns the returned binder into an IPassAuthenticate with that type's
             * Stub.asInterface.
             */
            public IPassAuthenticate getPassAuthenticate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPassService.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getPassAuthenticate, _data, _reply, 0);
                    _reply.readException();
                    IPassAuthenticate _result = com.samsung.android.authfw.pass.service.IPassAuthenticate.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface ties this object to DESCRIPTOR, so queryLocalInterface on this binder
         * returns the Stub itself and same-process callers skip marshalling.
         */
        public Stub() {
            attachInterface(this, IPassService.DESCRIPTOR);
        }

        /**
         * Turns a binder into an IPassService. Null gives null. A local object registered under
         * DESCRIPTOR that implements IPassService is returned as is, and anything else is wrapped
         * in a new Proxy.
         */
        public static IPassService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IPassService.DESCRIPTOR);
            // The instanceof test keeps a local object registered under the same descriptor but of
            // another type from being cast. Such an object is reached through a Proxy instead.
            if (iin == null || !(iin instanceof IPassService)) {
                return new Proxy(obj);
            }
            return (IPassService) iin;
        }

        /**
         * The Stub is its own Binder, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes a request built by Proxy, calls the matching abstract method and writes the
         * reply. It returns true for every code it handles and passes other codes to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 through 16777215, the Binder range for user-defined calls, must carry
            // the token. The descriptor query below lies outside that range, so it is answered
            // without one.
            if (code >= TRANSACTION_initialize && code <= 16777215) {
                data.enforceInterface(IPassService.DESCRIPTOR);
            }
            switch (code) {
                // Answers the descriptor query by writing DESCRIPTOR, before any method dispatch
                // takes place.
                case 1598968902:
                    reply.writeString(IPassService.DESCRIPTOR);
                    return true;
                default:
                    // One boolean shared by several boolean-returning cases. Each case assigns it
                    // before use, so no value carries over from one case to the next.
                    boolean _result;
                    switch (code) {
                        // Two-way cases write the exception header with writeNoException before
                        // the result, because the Proxy reads that header first.
                        case TRANSACTION_initialize /*1*/:
                            boolean _arg0 = initialize();
                            reply.writeNoException();
                            reply.writeInt(_arg0 ? 1 : 0);
                            return true;
                        case TRANSACTION_getState /*2*/:
                            long _result2 = getState();
                            reply.writeNoException();
                            reply.writeLong(_result2);
                            return true;
                        // One-way cases write nothing to reply. The caller does not wait for one,
                        // and the reply Parcel may be null.
                        case TRANSACTION_signInOperation /*3*/:
                            // Java evaluates the arguments left to right, so the Intent is read
                            // before the listener binder, the same order signInOperation in the
                            // Proxy wrote them.
                            signInOperation((Intent) _Parcel.readTypedValue(data, Intent.CREATOR), IPassListener.Stub.asInterface(data.readStrongBinder()));
                            return true;
                        case TRANSACTION_settingOperation /*4*/:
                            Intent _result3 = settingOperation((Intent) _Parcel.readTypedValue(data, Intent.CREATOR));
                            reply.writeNoException();
                            // Flag 1 marks the Intent as a return value when it is written. A null
                            // result is sent as a lone marker 0.
                            _Parcel.writeTypedValue(reply, _result3, 1);
                            return true;
                        case TRANSACTION_hasPassLicense /*5*/:
                            _result = hasPassLicense(data.readInt());
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_getSupportedAuthenticators /*6*/:
                            List<String> _result4 = getSupportedAuthenticators();
                            reply.writeNoException();
                            reply.writeStringList(_result4);
                            return true;
                        case TRANSACTION_getEnabledAuthenticators /*7*/:
                            List<String> _result5 = getEnabledAuthenticators();
                            reply.writeNoException();
                            reply.writeStringList(_result5);
                            return true;
                        case TRANSACTION_setPreferredAuthenticator /*8*/:
                            boolean _result6 = setPreferredAuthenticator(data.readString());
                            reply.writeNoException();
                            reply.writeInt(_result6 ? 1 : 0);
                            return true;
                        case TRANSACTION_startPassActivity /*9*/:
                            // The reads run left to right as int, String, binder, byte array,
                            // mirroring the Proxy's startPassActivity.
                            startPassActivity(data.readInt(), data.readString(), IPassListener.Stub.asInterface(data.readStrongBinder()), data.createByteArray());
                            return true;
                        case TRANSACTION_generateChallenge /*10*/:
                            byte[] _result7 = generateChallenge();
                            reply.writeNoException();
                            reply.writeByteArray(_result7);
                            return true;
                        case TRANSACTION_activateLicense /*11*/:
                            activateLicense(data.readInt(), IPassListener.Stub.asInterface(data.readStrongBinder()));
                            return true;
                        case TRANSACTION_authenticateOperation /*12*/:
                            authenticateOperation(data.readInt(), IPassListener.Stub.asInterface(data.readStrongBinder()), data.readString(), data.createByteArray());
                            return true;
                        case TRANSACTION_setAuthTypeInAuthenticate /*13*/:
                            _result = setAuthTypeInAuthenticate(data.readString());
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_getRegisteredAuthenticators /*14*/:
                            List<String> _result8 = getRegisteredAuthenticators();
                            reply.writeNoException();
                            reply.writeStringList(_result8);
                            return true;
                        case TRANSACTION_enableAuthenticator /*15*/:
                            // The int sent for isSupportManager becomes a boolean again: 0 gives
                            // false and any other value gives true.
                            _result = enableAuthenticator(data.readString(), data.readInt() != 0);
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_encrypt /*16*/:
                            byte[] _result9 = encrypt(data.createByteArray());
                            reply.writeNoException();
                            reply.writeByteArray(_result9);
                            return true;
                        case TRANSACTION_getNonce /*17*/:
                            byte[] _result10 = getNonce(data.createByteArray(), data.readString());
                            reply.writeNoException();
                            reply.writeByteArray(_result10);
                            return true;
                        case TRANSACTION_decrypt /*18*/:
                            byte[] _result11 = decrypt(data.createByteArray(), data.createByteArray(), data.readString(), data.createByteArray());
                            reply.writeNoException();
                            reply.writeByteArray(_result11);
                            return true;
                        case TRANSACTION_sign /*19*/:
                            byte[] _result12 = sign(data.createByteArray());
                            reply.writeNoException();
                            reply.writeByteArray(_result12);
                            return true;
                        case TRANSACTION_verify /*20*/:
                            _result = verify(data.createByteArray(), data.createByteArray());
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_p7Sign /*21*/:
                            // Six reads in the Proxy's write order. The final typed read restores
                            // the ParcelFileDescriptor, or null when the marker is 0.
                            byte[] _result13 = p7Sign(data.readString(), data.createByteArray(), data.createByteArray(), data.readString(), data.readInt() != 0, (ParcelFileDescriptor) _Parcel.readTypedValue(data, ParcelFileDescriptor.CREATOR));
                            reply.writeNoException();
                            reply.writeByteArray(_result13);
                            return true;
                        case TRANSACTION_p7Verify /*22*/:
                            byte[] _arg02 = data.createByteArray();
                            ParcelFileDescriptor _arg1 = (ParcelFileDescriptor) _Parcel.readTypedValue(data, ParcelFileDescriptor.CREATOR);
                            // Length of the caller's tag. Only the size crosses the wire, never
                            // the contents.
                            int _arg2 = data.readInt();
                            // A fresh zeroed buffer of the requested size is handed to the
                            // implementation to fill, or null if the length is negative. For
                            // example, a length of 16 gives new byte[16].
                            byte[] _arg3 = _arg2 < 0 ? null : new byte[_arg2];
                            byte[] _result14 = p7Verify(_arg02, _arg1, _arg3);
                            reply.writeNoException();
                            reply.writeByteArray(_result14);
                            // The filled buffer goes after the result array, the order in which
                            // the Proxy reads it back into the caller's tag.
                            reply.writeByteArray(_arg3);
                            return true;
                        case TRANSACTION_ocspVerify /*23*/:
                            ocspVerify(IPassListener.Stub.asInterface(data.readStrongBinder()), data.createByteArray(), data.readInt(), data.readString(), data.readString());
                            return true;
                        case TRANSACTION_getPassVersion /*24*/:
                            int _result15 = getPassVersion();
                            reply.writeNoException();
                            reply.writeInt(_result15);
                            return true;
                        case TRANSACTION_reset /*25*/:
                            _result = reset(data.readInt());
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_issueCertificate /*26*/:
                            // Reads listener, three Strings, an int, a String and a byte array,
                            // matching issueCertificate in the Proxy.
                            issueCertificate(IPassListener.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.createByteArray());
                            return true;
                        case TRANSACTION_reissueCertificate /*27*/:
                            // Same reads as case 26. Only the method called differs.
                            reissueCertificate(IPassListener.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.createByteArray());
                            return true;
                        case TRANSACTION_revokeCertificate /*28*/:
                            revokeCertificate(IPassListener.Stub.asInterface(data.readStrongBinder()), data.createByteArray(), data.readInt(), data.readString(), data.createByteArray());
                            return true;
                        case TRANSACTION_updateCertificate /*29*/:
                            updateCertificate(IPassListener.Stub.asInterface(data.readStrongBinder()), data.readString(), data.createByteArray(), data.readString(), data.createByteArray());
                            return true;
                        case TRANSACTION_getCertificates /*30*/:
                            List<String> _result16 = getCertificates();
                            reply.writeNoException();
                            reply.writeStringList(_result16);
                            return true;
                        case TRANSACTION_deleteCertificate /*31*/:
                            _result = deleteCertificate(data.createByteArray(), data.createByteArray());
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_getRValue /*32*/:
                            byte[] _result17 = getRValue(data.createByteArray());
                            reply.writeNoException();
                            reply.writeByteArray(_result17);
                            return true;
                        case TRANSACTION_ticketOperation /*33*/:
                            ticketOperation(data.readInt(), IPassListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                            return true;
                        case TRANSACTION_signEx /*34*/:
                            byte[] _result18 = signEx(data.createByteArray(), data.readString());
                            reply.writeNoException();
                            reply.writeByteArray(_result18);
                            return true;
                        case TRANSACTION_discardSignPermission /*35*/:
                            _result = discardSignPermission();
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_continuousSign /*36*/:
                            byte[] _result19 = continuousSign(data.readString(), data.createByteArray(), data.createByteArray(), data.readString());
                            reply.writeNoException();
                            reply.writeByteArray(_result19);
                            return true;
                        case TRANSACTION_getStringAux /*37*/:
                            String _result20 = getStringAux(data.readString());
                            reply.writeNoException();
                            reply.writeString(_result20);
                            return true;
                        case TRANSACTION_getFaceprintManager /*38*/:
                            IFaceprintManager _result21 = getFaceprintManager();
                            reply.writeNoException();
                            // Sends the returned interface as a strong binder. The Proxy rebuilds
                            // it with IFaceprintManager.Stub.asInterface.
                            reply.writeStrongInterface(_result21);
                            return true;
                        case TRANSACTION_deprecated_openDSVInputView /*39*/:
                            // Nothing to return, but writeNoException is still needed because the
                            // Proxy waits for a reply and reads its header.
                            deprecated_openDSVInputView();
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_deprecated_initDSV /*40*/:
                            deprecated_initDSV();
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_discardSignPermissionEx /*41*/:
                            _result = discardSignPermissionEx(data.readString());
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            return true;
                        case TRANSACTION_deprecated_setDSVData /*42*/:
                            deprecated_setDSVData();
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_getAuthenticator /*43*/:
                            IAuthenticator _result22 = getAuthenticator(data.readInt());
                            reply.writeNoException();
                            reply.writeStrongInterface(_result22);
                            return true;
                        case TRANSACTION_getEnrolledAuthenticators /*44*/:
                            List<String> _result23 = getEnrolledAuthenticators();
                            reply.writeNoException();
                            reply.writeStringList(_result23);
                            return true;
                        case TRANSACTION_update /*45*/:
                            // update is two-way, so the exception header is written even though
                            // there is no result. The caller stays blocked until this point.
                            update(IPassListener.Stub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_getSCloudSyncService /*46*/:
                            ISCloudSyncService _result24 = getSCloudSyncService();
                            reply.writeNoException();
                            reply.writeStrongInterface(_result24);
                            return true;
                        case TRANSACTION_getBiometricPromptType /*47*/:
                            int _result25 = getBiometricPromptType();
                            reply.writeNoException();
                            reply.writeInt(_result25);
                            return true;
                        case TRANSACTION_getPassAuthenticate /*48*/:
                            IPassAuthenticate _result26 = getPassAuthenticate();
                            reply.writeNoException();
                            reply.writeStrongInterface(_result26);
                            return true;
                        default:
                            // Codes outside 1 to 48, apart from the descriptor query handled
                            // above, go to Binder's own onTransact.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }
    }

    /**
     * Implementation in which void methods do nothing and every query returns null, false, 0 or
     * 0L. It can serve as a base for a class that overrides only a few methods.
     */
    class Default implements IPassService {
        public void activateLicense(int passType, IPassListener listener) throws RemoteException {
        }

        public IBinder asBinder() {
            // Returning null means this object has no binder of its own and cannot be handed to
            // another process.
            return null;
        }

        public void authenticateOperation(int opertaion, IPassListener listener, String ticket, byte[] option) throws RemoteException {
        }

        public byte[] continuousSign(String keyId, byte[] challenge, byte[] iv, String option) throws RemoteException {
            return null;
        }

        public byte[] decrypt(byte[] challenge, byte[] iv, String option, byte[] nonce) throws RemoteException {
            return null;
        }

        public boolean deleteCertificate(byte[] ticket, byte[] password) throws RemoteException {
            return false;
        }

        public void deprecated_initDSV() throws RemoteException {
        }

        public void deprecated_openDSVInputView() throws RemoteException {
        }

        public void deprecated_setDSVData() throws RemoteException {
        }

        public boolean discardSignPermission() throws RemoteException {
            return false;
        }

        public boolean discardSignPermissionEx(String keyId) throws RemoteException {
            return false;
        }

        public boolean enableAuthenticator(String identifier, boolean isSupportManager) throws RemoteException {
            return false;
        }

        public byte[] encrypt(byte[] challenge) throws RemoteException {
            return null;
        }

        public byte[] generateChallenge() throws RemoteException {
            return null;
        }

        public IAuthenticator getAuthenticator(int passType) throws RemoteException {
            return null;
        }

        public int getBiometricPromptType() throws RemoteException {
            // Returns 0 for every prompt type query.
            return 0;
        }

        public List<String> getCertificates() throws RemoteException {
            return null;
        }

        public List<String> getEnabledAuthenticators() throws RemoteException {
            return null;
        }

        public List<String> getEnrolledAuthenticators() throws RemoteException {
            return null;
        }

        public IFaceprintManager getFaceprintManager() throws RemoteException {
            return null;
        }

        public byte[] getNonce(byte[] challenge, String option) throws RemoteException {
            return null;
        }

        public IPassAuthenticate getPassAuthenticate() throws RemoteException {
            return null;
        }

        public int getPassVersion() throws RemoteException {
            return 0;
        }

        public byte[] getRValue(byte[] challenge) throws RemoteException {
            return null;
        }

        public List<String> getRegisteredAuthenticators() throws RemoteException {
            return null;
        }

        public ISCloudSyncService getSCloudSyncService() throws RemoteException {
            return null;
        }

        public long getState() throws RemoteException {
            // getState answers 0L, the long counterpart of the other zero defaults.
            return 0L;
        }

        public String getStringAux(String key) throws RemoteException {
            return null;
        }

        public List<String> getSupportedAuthenticators() throws RemoteException {
            return null;
        }

        public boolean hasPassLicense(int passType) throws RemoteException {
            return false;
        }

        public boolean initialize() throws RemoteException {
            return false;
        }

        public void issueCertificate(IPassListener listener, String cn, String password, String id, int length, String curve, byte[] challenge) throws RemoteException {
        }

        public void ocspVerify(IPassListener listener, byte[] challenge, int cmsSize, String id, String option) throws RemoteException {
        }

        public byte[] p7Sign(String algorithm, byte[] challenge, byte[] iv, String id, boolean isDetached, ParcelFileDescriptor pfd) throws RemoteException {
            return null;
        }

        public byte[] p7Verify(byte[] iv, ParcelFileDescriptor pfd, byte[] tag) throws RemoteException {
            // Returns null and leaves the contents of tag unchanged.
            return null;
        }

        public void reissueCertificate(IPassListener listener, String cn, String password, String id, int length, String curve, byte[] challenge) throws RemoteException {
        }

        public boolean reset(int passType) throws RemoteException {
            return false;
        }

        public void revokeCertificate(IPassListener listener, byte[] challenge, int cmsSize, String id, byte[] iv) throws RemoteException {
        }

        public boolean setAuthTypeInAuthenticate(String opt) throws RemoteException {
            return false;
        }

        public boolean setPreferredAuthenticator(String identifier) throws RemoteException {
            return false;
        }

        public Intent settingOperation(Intent intent) throws RemoteException {
            return null;
        }

        public byte[] sign(byte[] challenge) throws RemoteException {
            return null;
        }

        public byte[] signEx(byte[] challenge, String keyId) throws RemoteException {
            return null;
        }

        public void signInOperation(Intent intent, IPassListener listener) throws RemoteException {
        }

        public void startPassActivity(int passType, String intent, IPassListener listener, byte[] option) throws RemoteException {
        }

        public void ticketOperation(int opertaion, IPassListener listener, String challenge) throws RemoteException {
        }

        public void update(IPassListener listener) throws RemoteException {
        }

        public void updateCertificate(IPassListener listener, String cn, byte[] challenge, String password, byte[] iv) throws RemoteException {
        }

        public boolean verify(byte[] challenge, byte[] iv) throws RemoteException {
            // Every check reports false here, as do the other boolean methods of this class.
            return false;
        }
    }
}
