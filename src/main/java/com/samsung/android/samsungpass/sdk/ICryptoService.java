/*
 * Defines a Binder interface for crypto operations on strings, byte arrays, string lists and
 * passkey bytes, along with the classes that carry those calls between processes. A caller gets an
 * ICryptoService from an IBinder through Stub.asInterface, which returns the local object when the
 * service is in the same process and otherwise wraps the binder in a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel, transacts with a fixed code, then
 * reads either a propagated exception or the result. Stub.onTransact reads the same arguments in
 * the same order, calls the abstract method a service subclass implements, and writes the result
 * back. Default answers every call with 0 or null.
 */
package com.samsung.android.samsungpass.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICryptoService extends IInterface {
    /**
     * Interface token that each Proxy call writes first and that Stub.onTransact checks; it is
     * also the key for attachInterface and queryLocalInterface, so both sides must use the
     * identical string.
     */
    String DESCRIPTOR = "com.samsung.android.samsungpass.sdk.ICryptoService";

    /**
     * Arguments go over the wire in declaration order: a byte array, a byte array, the string,
     * then a byte array. Parcel reads are positional, so Proxy and Stub must keep this exact
     * order.
     */
    byte[] decrypt(byte[] data, byte[] secondData, String text, byte[] thirdData) throws RemoteException;

    /**
     * The string list is written before the byte array, and case 10 reads them back in that order.
     */
    List<String> decryptBulk(List<String> list, byte[] data) throws RemoteException;

    byte[] decryptPasskey(byte[] data) throws RemoteException;

    /**
     * Takes the same four arguments as decrypt plus a list of binders, which is sent last through
     * writeBinderList and read back with createBinderArrayList.
     */
    byte[] decryptWithCertificates(byte[] data, byte[] secondData, String text, byte[] thirdData, List<IBinder> list) throws RemoteException;

    byte[] encrypt(byte[] data) throws RemoteException;

    List<String> encryptBulk(List<String> list) throws RemoteException;

    byte[] encryptPasskey(byte[] data) throws RemoteException;

    byte[] getNonce(byte[] data, String text) throws RemoteException;

    /**
     * Takes no arguments; the reply holds only the exception header and the int.
     */
    int getVersion() throws RemoteException;

    String simpleDecrypt(String text) throws RemoteException;

    String simpleEncrypt(String text) throws RemoteException;

    /**
     * Implementation that does no work: every method returns 0 or null, and asBinder returns null,
     * so no Binder object backs it.
     */
    public static class Default implements ICryptoService {
        @Override
        public int getVersion() throws RemoteException {
            return 0;
        }

        @Override
        public String simpleEncrypt(String text) throws RemoteException {
            return null;
        }

        @Override
        public String simpleDecrypt(String text) throws RemoteException {
            return null;
        }

        @Override
        public byte[] encrypt(byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public byte[] getNonce(byte[] data, String text) throws RemoteException {
            return null;
        }

        @Override
        public byte[] decrypt(byte[] data, byte[] secondData, String text, byte[] thirdData) throws RemoteException {
            return null;
        }

        @Override
        public byte[] encryptPasskey(byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public byte[] decryptPasskey(byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public List<String> encryptBulk(List<String> list) throws RemoteException {
            return null;
        }

        @Override
        public List<String> decryptBulk(List<String> list, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public byte[] decryptWithCertificates(byte[] data, byte[] secondData, String text, byte[] thirdData, List<IBinder> list) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Server-side base class: a service extends it and implements the eleven abstract methods, and
     * incoming transactions reach them through onTransact.
     */
    public static abstract class Stub extends Binder implements ICryptoService {
        /**
         * Codes 1 to 11 map to getVersion, simpleEncrypt, simpleDecrypt, encrypt, getNonce,
         * decrypt, encryptPasskey, decryptPasskey, encryptBulk, decryptBulk and
         * decryptWithCertificates. The switch and the Proxy use the same numbers as literals, so a
         * change here must be matched in both places.
         */
        static final int TRANSACTION_decrypt = 6;
        static final int TRANSACTION_decryptBulk = 10;
        static final int TRANSACTION_decryptPasskey = 8;
        static final int TRANSACTION_decryptWithCertificates = 11;
        static final int TRANSACTION_encrypt = 4;
        static final int TRANSACTION_encryptBulk = 9;
        static final int TRANSACTION_encryptPasskey = 7;
        static final int TRANSACTION_getNonce = 5;
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_simpleDecrypt = 3;
        static final int TRANSACTION_simpleEncrypt = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns it.
            // This is what lets asInterface skip the Proxy for callers in the same process.
            attachInterface(this, ICryptoService.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in the same process yields this Stub from
         * queryLocalInterface and is cast and used directly, with no parcel copies. A remote
         * binder yields null there and is wrapped in a new Proxy on each call.
         */
        public static ICryptoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(ICryptoService.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ICryptoService)) {
                return new Proxy(binder);
            }
            return (ICryptoService) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 (IBinder.FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION)
            // must begin with the interface token. If the token does not match DESCRIPTOR,
            // enforceInterface throws SecurityException before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ICryptoService.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION. It is answered with the descriptor
            // alone, with no exception header, and because it lies outside the call range no token
            // is enforced for it.
            if (code == 1598968902) {
                reply.writeString(ICryptoService.DESCRIPTOR);
                return true;
            }
            // Each case reads the arguments in the order the Proxy wrote them, calls the
            // implementation, then writes the no-exception header before the result. If the
            // implementation throws, the exception leaves onTransact before anything is written to
            // reply.
            switch (code) {
                case 1:
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case 2:
                    String simpleEncrypt = simpleEncrypt(data.readString());
                    reply.writeNoException();
                    reply.writeString(simpleEncrypt);
                    return true;
                case 3:
                    String simpleDecrypt = simpleDecrypt(data.readString());
                    reply.writeNoException();
                    reply.writeString(simpleDecrypt);
                    return true;
                case 4:
                    byte[] encrypt = encrypt(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(encrypt);
                    return true;
                case 5:
                    byte[] nonce = getNonce(data.createByteArray(), data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(nonce);
                    return true;
                case 6:
                    // Java evaluates arguments from left to right, so the three createByteArray
                    // calls and the readString consume the parcel in the order Proxy.decrypt wrote
                    // them.
                    byte[] decrypt = decrypt(data.createByteArray(), data.createByteArray(), data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(decrypt);
                    return true;
                case 7:
                    byte[] encryptPasskey = encryptPasskey(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(encryptPasskey);
                    return true;
                case 8:
                    byte[] decryptPasskey = decryptPasskey(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(decryptPasskey);
                    return true;
                case 9:
                    List<String> encryptBulk = encryptBulk(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeStringList(encryptBulk);
                    return true;
                case 10:
                    List<String> decryptBulk = decryptBulk(data.createStringArrayList(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeStringList(decryptBulk);
                    return true;
                case 11:
                    // The binder list is read last because Proxy.decryptWithCertificates writes it
                    // last.
                    byte[] decryptWithCertificates = decryptWithCertificates(data.createByteArray(), data.createByteArray(), data.readString(), data.createByteArray(), data.createBinderArrayList());
                    reply.writeNoException();
                    reply.writeByteArray(decryptWithCertificates);
                    return true;
                // Unknown codes go to Binder.onTransact, which handles the system transactions and
                // returns false for anything else.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that forwards each call to mRemote as a synchronous
         * transaction (flags 0), so the calling thread blocks until the service replies.
         */
        public static class Proxy implements ICryptoService {
            /**
             * Binder of the remote service. Every method transacts on it, and asBinder returns it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the constant DESCRIPTOR without making a remote call.
             */
            public String getInterfaceDescriptor() {
                return ICryptoService.DESCRIPTOR;
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public int getVersion() throws RemoteException {
                // Both parcels come from the Parcel pool. They are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    this.mRemote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service side recorded in the reply
                    // header. It must come before the result is read because the header is written
                    // first.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public String simpleEncrypt(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeString(text);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public String simpleDecrypt(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeString(text);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public byte[] encrypt(byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeByteArray(input);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // createByteArray returns null when the service wrote a null array, so callers
                    // of encrypt and the other byte-array methods must handle a null result.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public byte[] getNonce(byte[] input, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeString(text);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public byte[] decrypt(byte[] input, byte[] secondInput, String text, byte[] thirdInput) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeByteArray(secondInput);
                    data.writeString(text);
                    data.writeByteArray(thirdInput);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public byte[] encryptPasskey(byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeByteArray(input);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public byte[] decryptPasskey(byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeByteArray(input);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public List<String> encryptBulk(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    // writeStringList encodes a null list as -1, and createStringArrayList on the
                    // other side turns that back into null. An empty list arrives empty.
                    data.writeStringList(list);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public List<String> decryptBulk(List<String> list, byte[] input) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeStringList(list);
                    data.writeByteArray(input);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ICryptoService
            public byte[] decryptWithCertificates(byte[] input, byte[] secondInput, String text, byte[] thirdInput, List<IBinder> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICryptoService.DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeByteArray(secondInput);
                    data.writeString(text);
                    data.writeByteArray(thirdInput);
                    // The binders are sent as binder references rather than as copied data, so the
                    // service receives objects it can call back on.
                    data.writeBinderList(list);
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
