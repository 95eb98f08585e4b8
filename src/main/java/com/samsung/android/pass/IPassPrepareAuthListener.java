/*
 * Binder interface for the callback that ends an auth preparation, carrying an int code, a byte
 * array and an options string. Stub.asInterface turns an IBinder into either the local object or a
 * Proxy. The Proxy parcels the token and the three values and sends transaction 1 one-way.
 * Stub.onTransact checks the token, reads the values back in the same order and calls onFinished.
 * Default ignores every call.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPassPrepareAuthListener extends IInterface {
    /**
     * Shared by the token writes in Proxy and the enforceInterface check in onTransact; both must
     * use this same string.
     */
    public static final String DESCRIPTOR = "com.samsung.android.pass.IPassPrepareAuthListener";

    public static abstract class Stub extends Binder implements IPassPrepareAuthListener {
        static final int TRANSACTION_onFinished = 1;

        public static class Proxy implements IPassPrepareAuthListener {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.pass.IPassPrepareAuthListener";
            }

            /**
             * Write order int, byte array, string is a contract with onTransact, which reads them
             * back in that order; reordering one side garbles the values.
             */
            public void onFinished(int code, byte[] container, String options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.pass.IPassPrepareAuthListener");
                    _data.writeInt(code);
                    _data.writeByteArray(container);
                    _data.writeString(options);
                    // One-way flag 1: there is no reply, and the caller is not blocked by the
                    // listener's work.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.samsung.android.pass.IPassPrepareAuthListener");
        }

        public static IPassPrepareAuthListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.pass.IPassPrepareAuthListener");
            // A local object of the right type is returned as is; anything else gets a Proxy.
            return (iin == null || !(iin instanceof IPassPrepareAuthListener)) ? new Proxy(obj) : (IPassPrepareAuthListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User-defined transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.pass.IPassPrepareAuthListener");
            }
            switch (code) {
                case 1:
                    // Java evaluates the arguments left to right, so the reads follow the write
                    // order; a null array written by the proxy comes back from createByteArray as
                    // null.
                    onFinished(data.readInt(), data.createByteArray(), data.readString());
                    return true;
                // Answers a descriptor query by writing the interface name into the reply.
                case 1598968902:
                    reply.writeString("com.samsung.android.pass.IPassPrepareAuthListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Placeholder listener: onFinished drops its arguments and asBinder returns null.
     */
    public static class Default implements IPassPrepareAuthListener {
        public IBinder asBinder() {
            return null;
        }

        public void onFinished(int errCode, byte[] container, String options) throws RemoteException {
        }
    }

    void onFinished(int code, byte[] container, String options) throws RemoteException;
}
