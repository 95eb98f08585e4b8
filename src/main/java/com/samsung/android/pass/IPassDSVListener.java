/*
 * Defines a Binder callback with a single one-way method, onResult, which carries two int codes,
 * three optional ParcelFileDescriptors and two more ints between processes. Stub is the receiving
 * side: it unpacks incoming transactions and calls the implementer's onResult. Stub.Proxy is the
 * sending side: it packs the arguments into a Parcel and transacts on the remote binder. Both
 * sides must keep the same field order, and each descriptor is preceded by a 1 or 0 flag that says
 * whether it is present.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IPassDSVListener extends IInterface {
    void onResult(int code, int code2, ParcelFileDescriptor fd, int fdServer, ParcelFileDescriptor fd2, int fdServer2, ParcelFileDescriptor fd3) throws RemoteException;

    public static abstract class Stub extends Binder implements IPassDSVListener {
        /**
         * Proxy.onResult and onTransact share this transaction code, so changing it on only one
         * side breaks delivery.
         */
        static final int TRANSACTION_onResult = 1;
        private static final String DESCRIPTOR = "com.samsung.android.pass.IPassDSVListener";

        /**
         * Registers this object under the descriptor so that queryLocalInterface finds it within
         * the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.samsung.android.pass.IPassDSVListener");
        }

        /**
         * When the binder lives in this process this returns the local Stub itself and skips
         * Parcel marshalling; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static IPassDSVListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface("com.samsung.android.pass.IPassDSVListener");
                return (IPassDSVListener) (iinterface != null && iinterface instanceof IPassDSVListener ? (IPassDSVListener) iinterface : new Stub.Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ParcelFileDescriptor descriptor = null;
            boolean result;
            switch (code) {
                case 1:
                    data.enforceInterface("com.samsung.android.pass.IPassDSVListener");
                    // Java evaluates arguments left to right, so these reads follow the Proxy's
                    // write order: code, code2, flag and fd, fdServer, flag and fd2, fdServer2,
                    // flag and fd3. A 0 flag gives null and reads no descriptor.
                    this.onResult(data.readInt(), data.readInt(), data.readInt() != 0 ? (ParcelFileDescriptor) ParcelFileDescriptor.CREATOR.createFromParcel(data) : null, data.readInt(), data.readInt() != 0 ? (ParcelFileDescriptor) ParcelFileDescriptor.CREATOR.createFromParcel(data) : null, data.readInt(), data.readInt() != 0 ? (ParcelFileDescriptor) ParcelFileDescriptor.CREATOR.createFromParcel(data) : descriptor);
                    result = true;
                    break;
                // Answers Binder's interface query by writing the descriptor string into the
                // reply.
                case 1598968902:
                    reply.writeString("com.samsung.android.pass.IPassDSVListener");
                    result = true;
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
            }

            return result;
        }

        private static class Proxy implements IPassDSVListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.pass.IPassDSVListener";
            }

            public void onResult(int code, int code2, ParcelFileDescriptor fd, int fdServer, ParcelFileDescriptor fd2, int fdServer2, ParcelFileDescriptor fd3) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.samsung.android.pass.IPassDSVListener");
                    data.writeInt(code);
                    data.writeInt(code2);
                    // The 1 or 0 marker tells onTransact whether a descriptor follows, and the
                    // same pattern repeats for fd2 and fd3.
                    if (fd != null) {
                        data.writeInt(1);
                        fd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(fdServer);
                    if (fd2 != null) {
                        data.writeInt(1);
                        fd2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(fdServer2);
                    if (fd3 != null) {
                        data.writeInt(1);
                        fd3.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flag 1 makes the call one-way, so there is no reply Parcel and the call
                    // returns without waiting for the receiver; only data has to be recycled.
                    this.mRemote.transact(1, data, (Parcel) null, 1);
                } finally {
                    data.recycle();
                }

            }
        }
    }
}
