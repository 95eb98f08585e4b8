/*
 * Moves a certificate result Bundle from one process to another as a one-way binder call.
 * Stub.asInterface gives callers a Proxy for a remote binder, and its onComplete writes the bundle
 * into a Parcel. The receiving Stub's onTransact reads the bundle back and calls its subclass's
 * onComplete. Both ends must use the same DESCRIPTOR.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way callback handing back the result of a certificate request in a bundle.
 */
public interface ICertificateListener extends IInterface {
    String DESCRIPTOR = "com.samsung.android.pass.ICertificateListener";

    void onComplete(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ICertificateListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICertificateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this same process yields the Stub itself and skips the parcel.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICertificateListener) {
                return (ICertificateListener) local;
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
            // enforceInterface throws unless the parcel starts with this DESCRIPTOR, so a call
            // meant for another interface never reaches onComplete.
            data.enforceInterface(DESCRIPTOR);
            // The int before the bundle is 1 when a bundle follows and 0 for null, matching what
            // Proxy.onComplete writes.
            onComplete(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements ICertificateListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onComplete(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // This is a one-way call: it returns without waiting, and no reply parcel is
                    // used.
                    mRemote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even if transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
