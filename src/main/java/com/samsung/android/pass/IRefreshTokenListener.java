/*
 * Binder interface for the callback that reports a refresh token and its expiry timestamp.
 * Stub.asInterface hands back the local object when one is in this process, else a Proxy. The
 * Proxy writes the token, string and long into a Parcel and sends transaction 1 one-way. On the
 * receiving side Stub.onTransact checks the token, reads the string then the long and calls
 * onFinished. Default does nothing.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRefreshTokenListener extends IInterface {
    /**
     * Token string that Proxy writes and onTransact enforces; the two must match for a call to get
     * through.
     */
    public static final String DESCRIPTOR = "com.samsung.android.pass.IRefreshTokenListener";

    public static abstract class Stub extends Binder implements IRefreshTokenListener {
        static final int TRANSACTION_onFinished = 1;

        public static class Proxy implements IRefreshTokenListener {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.pass.IRefreshTokenListener";
            }

            /**
             * The string goes before the long; onTransact reads in that same order, so both sides
             * must change together.
             */
            public void onFinished(String newRefreshToken, long tokenExpireTimestamp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.pass.IRefreshTokenListener");
                    _data.writeString(newRefreshToken);
                    _data.writeLong(tokenExpireTimestamp);
                    // Flag 1 makes the call one-way: it returns at once, with no reply parcel and
                    // no result from the remote side.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.samsung.android.pass.IRefreshTokenListener");
        }

        public static IRefreshTokenListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.pass.IRefreshTokenListener");
            // Same-process callers get the object itself; any other binder is wrapped in a Proxy.
            return (iin == null || !(iin instanceof IRefreshTokenListener)) ? new Proxy(obj) : (IRefreshTokenListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-defined transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.pass.IRefreshTokenListener");
            }
            switch (code) {
                case 1:
                    // The arguments are evaluated left to right, so readString runs before
                    // readLong and matches the write order in Proxy.onFinished.
                    onFinished(data.readString(), data.readLong());
                    return true;
                // Descriptor query: replies with the interface name and calls no listener method.
                case 1598968902:
                    reply.writeString("com.samsung.android.pass.IRefreshTokenListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Its asBinder returns null and onFinished ignores its arguments.
     */
    public static class Default implements IRefreshTokenListener {
        public IBinder asBinder() {
            return null;
        }

        public void onFinished(String newRefreshToken, long tokenExpireTimestamp) throws RemoteException {
        }
    }

    void onFinished(String newRefreshToken, long tokenExpireTimestamp) throws RemoteException;
}
