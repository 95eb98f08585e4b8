/*
 * Declares a two-way binder call that sends a byte array to the service and gets a boolean back.
 * Proxy.setHashedPassword writes the array, blocks on transact, then reads an exception header and
 * an int from the reply. Stub.onTransact reads the array, calls its subclass's setHashedPassword,
 * and writes the header and then the int.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder call that hands the pass service the hashed client password.
 */
public interface IPassHelper extends IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.pass.IPassHelper";

    public static abstract class Stub extends Binder implements IPassHelper {
        /**
         * The proxy sends this code and onTransact matches on it. Its value, 1, equals Binder's
         * FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_setHashedPassword = 1;

        public static class Proxy implements IPassHelper {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean setHashedPassword(byte[] hashedClientPass) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(hashedClientPass);
                    // Flags 0 make the call synchronous, so this blocks until the service has
                    // written its reply.
                    this.mRemote.transact(TRANSACTION_setHashedPassword, _data, _reply, 0);
                    // readException rethrows any exception the service side wrote into the reply
                    // before the result is read. After that, any nonzero int counts as true.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassHelper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null local interface also fails instanceof, so both cases give a Proxy; only a
            // Stub from the same process is returned as it is.
            return (iin == null || !(iin instanceof IPassHelper)) ? new Proxy(obj) : (IPassHelper) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setHashedPassword:
                    data.enforceInterface(DESCRIPTOR);
                    // A null array sent by the proxy arrives here as null.
                    boolean result = setHashedPassword(data.createByteArray());
                    reply.writeNoException();
                    // The boolean travels as 1 or 0 after the no-exception header, which is the
                    // layout the proxy reads back.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    boolean setHashedPassword(byte[] hashedClientPass) throws RemoteException;
}
