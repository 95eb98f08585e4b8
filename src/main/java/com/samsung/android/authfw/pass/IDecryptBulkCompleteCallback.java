/*
 * Carries a list of strings from the pass service back to a caller over Binder in one synchronous
 * call. The service holds the callback as a Proxy obtained through asInterface. Proxy writes the
 * interface token and then the list. The caller's Stub subclass checks the token in onTransact,
 * rebuilds the list and runs its own complete. When both ends share a process, asInterface returns
 * the implementation itself, so complete runs directly with no parceling.
 */
package com.samsung.android.authfw.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface (AIDL form) through which the auth framework's pass service hands back the
 * items of a bulk encryption or decryption, base64 encoded, in request order.
 */
public interface IDecryptBulkCompleteCallback extends IInterface {

    void complete(List<String> resultList) throws RemoteException;

    abstract class Stub extends Binder implements IDecryptBulkCompleteCallback {
        /**
         * Interface token that Proxy writes first and onTransact checks; both ends must use the
         * same string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.IDecryptBulkCompleteCallback";
        /**
         * The only transaction code, so every other code falls through to Binder.onTransact.
         */
        static final int TRANSACTION_complete = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDecryptBulkCompleteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only when the binder was made in this process by
            // a Stub registered under DESCRIPTOR; only then is the call made without marshalling.
            if (local instanceof IDecryptBulkCompleteCallback) {
                return (IDecryptBulkCompleteCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_complete) {
                data.enforceInterface(DESCRIPTOR);
                // A null list sent by Proxy arrives here as null, because writeStringList and
                // createStringArrayList carry null through as its own marker.
                complete(data.createStringArrayList());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDecryptBulkCompleteCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void complete(List<String> resultList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(resultList);
                    mRemote.transact(TRANSACTION_complete, data, reply, 0);
                    // readException rethrows any exception the receiving side wrote into the reply
                    // in place of writeNoException.
                    reply.readException();
                } finally {
                    // Both pooled parcels go back in finally, so they are recycled even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
