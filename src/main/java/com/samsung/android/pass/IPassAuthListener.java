/*
 * Sends an authentication outcome to another process as a single one-way binder call. A Proxy from
 * Stub.asInterface writes the error code, the result string and an optional bundle, in that order.
 * The receiving Stub's onTransact reads them in the same order before calling its subclass's
 * onFinished. A change to the order on one side must therefore be made on the other too.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way callback reporting the result code of an authentication, an optional result string and
 * an optional bundle.
 */
public interface IPassAuthListener extends IInterface {
    String DESCRIPTOR = "com.samsung.android.pass.IPassAuthListener";

    void onFinished(int errorCode, String result, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IPassAuthListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassAuthListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Callers in the same process get the Stub directly; all others get a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPassAuthListener) {
                return (IPassAuthListener) local;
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
            int errorCode = data.readInt();
            // Parcel carries a null string as null, so a null result written by the proxy comes
            // back as null here.
            String result = data.readString();
            // Reads the flag int and then the bundle. For onFinished(0, "ok", null) the parcel
            // holds 0, "ok", 0, and this passes null.
            onFinished(errorCode, result, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements IPassAuthListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFinished(int errorCode, String result, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    data.writeString(result);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY no reply is read, and the caller is not held up by the
                    // receiver.
                    mRemote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
