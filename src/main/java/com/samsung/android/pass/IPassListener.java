/*
 * Binder interface for a callback that carries one result string. A caller holding an IBinder gets
 * an IPassListener through Stub.asInterface. That is the object itself when it lives in this
 * process, else a Proxy that writes the interface token and the string into a Parcel and sends
 * transaction 1. On the receiving side Stub.onTransact checks the token, reads the string back and
 * calls onResult. Default is a listener that does nothing.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPassListener extends IInterface {
    /**
     * Must equal the token written by Proxy and checked in onTransact; if they differ,
     * enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "com.samsung.android.pass.IPassListener";

    public static abstract class Stub extends Binder implements IPassListener {
        /**
         * Code that Proxy.onResult sends and that onTransact matches in its switch.
         */
        static final int TRANSACTION_onResult = 1;

        public static class Proxy implements IPassListener {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.pass.IPassListener";
            }

            public void onResult(String result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.pass.IPassListener");
                    _data.writeString(result);
                    // Flag 1 is a one-way call: transact returns without waiting, no reply parcel
                    // is passed, and a failure inside the remote onResult does not reach this
                    // caller.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.samsung.android.pass.IPassListener");
        }

        public static IPassListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.pass.IPassListener");
            // Gives the local object directly when it implements this interface, so same-process
            // calls skip parceling; anything else is wrapped in a Proxy.
            return (iin == null || !(iin instanceof IPassListener)) ? new Proxy(obj) : (IPassListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-defined transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.pass.IPassListener");
            }
            switch (code) {
                case 1:
                    // A null string written by the proxy reads back as null here.
                    onResult(data.readString());
                    return true;
                // Descriptor query: the reply holds the interface name and no listener method is
                // called.
                case 1598968902:
                    reply.writeString("com.samsung.android.pass.IPassListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Its asBinder returns null, so it has no binder to hand to another process.
     */
    public static class Default implements IPassListener {
        public IBinder asBinder() {
            return null;
        }

        public void onResult(String body) throws RemoteException {
        }
    }

    void onResult(String result) throws RemoteException;
}
