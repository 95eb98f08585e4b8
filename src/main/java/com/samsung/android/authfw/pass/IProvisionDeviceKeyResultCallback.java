/*
 * Carries one int result code from the pass service back to the caller that started device key
 * provisioning. The service holds the callback as a Proxy from asInterface and calls complete.
 * Proxy parcels the code under the interface token. The caller's Stub subclass receives it in
 * onTransact and runs its own complete. When both ends share a process, asInterface returns the
 * Stub itself and complete runs directly without a transaction.
 */
package com.samsung.android.authfw.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) through which the auth framework's pass service reports the result
 * of provisioning a device key.
 */
public interface IProvisionDeviceKeyResultCallback extends IInterface {

    void complete(int cmpErrCode) throws RemoteException;

    abstract class Stub extends Binder implements IProvisionDeviceKeyResultCallback {
        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.IProvisionDeviceKeyResultCallback";
        /**
         * The only transaction code; any other code falls through to Binder.onTransact.
         */
        static final int TRANSACTION_complete = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProvisionDeviceKeyResultCallback asInterface(IBinder obj) {
            // A null binder yields null, so a service that was given no callback holds null here.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IProvisionDeviceKeyResultCallback) {
                return (IProvisionDeviceKeyResultCallback) local;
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
                // The int is passed on unchanged; its meaning is left to the implementation of
                // complete.
                complete(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IProvisionDeviceKeyResultCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void complete(int cmpErrCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmpErrCode);
                    // Flags 0 make the call synchronous, so the service's thread waits until the
                    // receiver's onTransact has returned.
                    mRemote.transact(TRANSACTION_complete, data, reply, 0);
                    // readException rethrows any exception the receiving side wrote into the reply
                    // in place of writeNoException.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when the transaction
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
