/*
 * Carries one authentication result across processes as a one-way binder call. A caller holding a
 * remote binder gets a Proxy from Stub.asInterface, and its authenticateCallback writes the result
 * code and the optional Intent into a Parcel. The receiving side subclasses Stub, whose onTransact
 * reads the same fields in the same order and then calls the subclass's authenticateCallback. Both
 * ends must agree on DESCRIPTOR and on that field order.
 */
package com.samsung.android.authfw.pass.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way callback that hands the result code of an authentication request, and its result
 * intent when there is one, back to the caller.
 */
public interface IPassAuthenticateCallback extends IInterface {
    String DESCRIPTOR = "com.samsung.android.authfw.pass.service.IPassAuthenticateCallback";

    void authenticateCallback(int result, Intent intent) throws RemoteException;

    public static abstract class Stub extends Binder implements IPassAuthenticateCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within the same process queryLocalInterface returns the Stub itself, so calls reach it
         * directly without a parcel; only a binder from another process is wrapped in a Proxy.
         */
        public static IPassAuthenticateCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPassAuthenticateCallback) {
                return (IPassAuthenticateCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int result = data.readInt();
            // The int before the Intent says whether one follows. For authenticateCallback(3,
            // null) the proxy writes 3 then 0, so this reads 3, sees 0 and passes null.
            authenticateCallback(result, data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements IPassAuthenticateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void authenticateCallback(int result, Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // used and an exception thrown inside the receiver's method never reaches this
                    // caller.
                    mRemote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel goes back even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
