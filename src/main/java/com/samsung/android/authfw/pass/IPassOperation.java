/*
 * Declares the calls a client makes into the pass service and the Binder code that carries them
 * between processes. A client wraps the service's binder with asInterface and calls through Proxy,
 * which writes each call's arguments into a Parcel in a fixed order. The service extends Stub and
 * implements the five methods, and onTransact reads the arguments back in that same order, chosen
 * by transaction code. getVersion and execute answer in the reply. decryptBulk, encryptBulk and
 * provisionDeviceKey instead pass a callback binder for their results, and their reply holds only
 * the exception status.
 */
package com.samsung.android.authfw.pass;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface (AIDL form) of the auth framework's pass service: its version, one request and
 * reply per operation, bulk encryption and decryption, and device key provisioning.
 */
public interface IPassOperation extends IInterface {

    int getVersion() throws RemoteException;

    Intent execute(Intent request) throws RemoteException;

    void decryptBulk(List<String> data, byte[] ek, byte[] aad, IDecryptBulkCompleteCallback callback) throws RemoteException;

    void encryptBulk(List<String> data, byte[] ek, IDecryptBulkCompleteCallback callback) throws RemoteException;

    void provisionDeviceKey(String keyType, IProvisionDeviceKeyResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPassOperation {
        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.IPassOperation";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION, so getVersion is 1 and
         * provisionDeviceKey is 5. Renumbering or reordering them breaks calls between a client
         * and a service built with different numbers.
         */
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_decryptBulk = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_encryptBulk = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_provisionDeviceKey = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a binder created in this process under DESCRIPTOR it
         * returns the local object. Otherwise it returns a new Proxy on each call.
         */
        public static IPassOperation asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPassOperation) {
                return (IPassOperation) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case calls enforceInterface before reading anything, so a parcel written for
            // another interface fails with an exception instead of being misread.
            switch (code) {
                case TRANSACTION_getVersion:
                    data.enforceInterface(DESCRIPTOR);
                    int version = getVersion();
                    // writeNoException must come before the result, because Proxy calls
                    // readException before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_execute:
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence flag written by Proxy.execute: 0 means the
                    // request was null and no Intent body follows, 1 means one does.
                    Intent request = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    Intent response = execute(request);
                    reply.writeNoException();
                    // The reply repeats the request's encoding: after writeNoException, a 1 and
                    // the Intent, or a lone 0 for null. Proxy.execute reads it in that order.
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_decryptBulk:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in Proxy's write order: list, ek, aad, then the callback
                    // binder. A null binder becomes a null callback through asInterface.
                    decryptBulk(data.createStringArrayList(), data.createByteArray(), data.createByteArray(),
                            IDecryptBulkCompleteCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_encryptBulk:
                    data.enforceInterface(DESCRIPTOR);
                    // encryptBulk has no aad, so only one byte array sits between the list and the
                    // binder; reading a second array here would consume the callback binder's
                    // bytes.
                    encryptBulk(data.createStringArrayList(), data.createByteArray(),
                            IDecryptBulkCompleteCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_provisionDeviceKey:
                    data.enforceInterface(DESCRIPTOR);
                    // The key type string is read before the callback binder, matching
                    // Proxy.provisionDeviceKey.
                    provisionDeviceKey(data.readString(),
                            IProvisionDeviceKeyResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPassOperation {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getVersion() throws RemoteException {
                // Parcels come from a pool and are returned in finally, so they are recycled even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: this thread blocks until the service's
                    // onTransact has filled the reply.
                    mRemote.transact(TRANSACTION_getVersion, data, reply, 0);
                    // readException rethrows an exception the service wrote in place of
                    // writeNoException; only after it returns normally is the version int read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Intent execute(Intent request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null request is sent as a single 0 with no Intent body; onTransact then
                    // passes null to execute.
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_execute, data, reply, 0);
                    reply.readException();
                    // When the service returned null it wrote only a 0, so this returns null
                    // without reading further.
                    return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void decryptBulk(List<String> list, byte[] ek, byte[] aad, IDecryptBulkCompleteCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(list);
                    data.writeByteArray(ek);
                    data.writeByteArray(aad);
                    // A null callback is sent as a null binder, and the service then receives a
                    // null callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_decryptBulk, data, reply, 0);
                    // The reply carries no result list; the list comes back only through
                    // callback.complete.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void encryptBulk(List<String> list, byte[] ek, IDecryptBulkCompleteCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(list);
                    data.writeByteArray(ek);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_encryptBulk, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void provisionDeviceKey(String keyType, IProvisionDeviceKeyResultCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keyType);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_provisionDeviceKey, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
