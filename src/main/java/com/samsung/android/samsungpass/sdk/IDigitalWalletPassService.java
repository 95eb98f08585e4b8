/*
 * Defines a Binder interface with two boolean queries and three calls that each pass a listener
 * binder to the service, along with the classes that carry those calls between processes.
 * Stub.asInterface turns an IBinder into the local object or a Proxy. The Proxy writes the
 * interface token and the arguments into a Parcel and transacts, and Stub.onTransact reads them
 * back in the same order and calls the service's implementation. prepareForAuthenticate and
 * requestCertificateName are one-way, so the caller does not wait and any result can only come
 * through the listener, while authenticate waits for a reply that carries only the exception
 * header.
 */
package com.samsung.android.samsungpass.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.pass.ICertificateListener;
import com.samsung.android.pass.IPassAuthListener;
import com.samsung.android.pass.IPassPrepareAuthListener;

public interface IDigitalWalletPassService extends IInterface {
    /**
     * Token that the Proxy writes and onTransact enforces; it is also the key that attachInterface
     * and queryLocalInterface use.
     */
    String DESCRIPTOR = "com.samsung.android.samsungpass.sdk.IDigitalWalletPassService";

    void authenticate(int first, int second, String text, byte[] data, IPassAuthListener listener) throws RemoteException;

    boolean contactUs() throws RemoteException;

    boolean getState() throws RemoteException;

    void prepareForAuthenticate(int first, int second, IPassPrepareAuthListener listener) throws RemoteException;

    void requestCertificateName(int value, ICertificateListener listener) throws RemoteException;

    /**
     * Returns false from both queries, returns from the three listener calls without touching the
     * listener, and returns null from asBinder.
     */
    public static class Default implements IDigitalWalletPassService {
        @Override
        public boolean contactUs() throws RemoteException {
            return false;
        }

        @Override
        public boolean getState() throws RemoteException {
            return false;
        }

        @Override
        public void prepareForAuthenticate(int first, int second, IPassPrepareAuthListener listener) throws RemoteException {
        }

        @Override
        public void requestCertificateName(int value, ICertificateListener listener) throws RemoteException {
        }

        @Override
        public void authenticate(int first, int second, String text, byte[] data, IPassAuthListener listener) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IDigitalWalletPassService {
        /**
         * Codes are contactUs 1, getState 2, prepareForAuthenticate 3, authenticate 4 and
         * requestCertificateName 5. onTransact and the Proxy use these numbers as literals, so a
         * change must be matched in both.
         */
        static final int TRANSACTION_authenticate = 4;
        static final int TRANSACTION_contactUs = 1;
        static final int TRANSACTION_getState = 2;
        static final int TRANSACTION_prepareForAuthenticate = 3;
        static final int TRANSACTION_requestCertificateName = 5;

        public Stub() {
            attachInterface(this, IDigitalWalletPassService.DESCRIPTOR);
        }

        public static IDigitalWalletPassService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IDigitalWalletPassService.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IDigitalWalletPassService)) {
                return new Proxy(binder);
            }
            return (IDigitalWalletPassService) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in the call range must begin with the interface token; a mismatch makes
            // enforceInterface throw SecurityException before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IDigitalWalletPassService.DESCRIPTOR);
            }
            // The branches test 1598968902 (IBinder.INTERFACE_TRANSACTION) first, then codes 1 to
            // 4, send any other code except 5 to Binder.onTransact, and leave code 5 to the final
            // branch.
            if (code == 1598968902) {
                reply.writeString(IDigitalWalletPassService.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                boolean contactUs = contactUs();
                reply.writeNoException();
                // Booleans travel as int 1 or 0, and the Proxy treats any non-zero value as true.
                reply.writeInt(contactUs ? 1 : 0);
                return true;
            } else if (code == 2) {
                boolean state = getState();
                reply.writeNoException();
                reply.writeInt(state ? 1 : 0);
                return true;
            } else if (code == 3) {
                // One-way case: no reply header is written, which matches the Proxy sending no
                // reply parcel. The listener binder is turned back into an interface through the
                // listener's own Stub.asInterface.
                prepareForAuthenticate(data.readInt(), data.readInt(), IPassPrepareAuthListener.Stub.asInterface(data.readStrongBinder()));
                return true;
            } else if (code == 4) {
                // Unlike cases 3 and 5, this case writes the no-exception header, because the
                // Proxy waits for a reply and calls readException on it.
                authenticate(data.readInt(), data.readInt(), data.readString(), data.createByteArray(), IPassAuthListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 5) {
                return super.onTransact(code, data, reply, flags);
            } else {
                requestCertificateName(data.readInt(), ICertificateListener.Stub.asInterface(data.readStrongBinder()));
                return true;
            }
        }

        public static class Proxy implements IDigitalWalletPassService {
            /**
             * Remote binder that every method transacts on and that asBinder returns.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IDigitalWalletPassService.DESCRIPTOR;
            }

            @Override // com.samsung.android.samsungpass.sdk.IDigitalWalletPassService
            public boolean contactUs() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IDigitalWalletPassService.DESCRIPTOR);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true, so the service's 1 maps to true and its 0
                    // to false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.IDigitalWalletPassService
            public boolean getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IDigitalWalletPassService.DESCRIPTOR);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.IDigitalWalletPassService
            public void prepareForAuthenticate(int first, int second, IPassPrepareAuthListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IDigitalWalletPassService.DESCRIPTOR);
                    data.writeInt(first);
                    data.writeInt(second);
                    // writeStrongInterface writes the listener's binder, or null if there is no
                    // listener, so the service gets a reference it can call back on.
                    data.writeStrongInterface(listener);
                    // Flag 1 is IBinder.FLAG_ONEWAY with a null reply. transact returns without
                    // waiting for the service, so exceptions the service throws never reach this
                    // caller.
                    this.mRemote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.IDigitalWalletPassService
            public void requestCertificateName(int value, ICertificateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IDigitalWalletPassService.DESCRIPTOR);
                    data.writeInt(value);
                    data.writeStrongInterface(listener);
                    // Sent one-way like prepareForAuthenticate, so any answer can only come back
                    // through the listener.
                    this.mRemote.transact(5, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.IDigitalWalletPassService
            public void authenticate(int first, int second, String text, byte[] input, IPassAuthListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IDigitalWalletPassService.DESCRIPTOR);
                    data.writeInt(first);
                    data.writeInt(second);
                    data.writeString(text);
                    data.writeByteArray(input);
                    data.writeStrongInterface(listener);
                    // Synchronous (flags 0) despite the void result. The call blocks until the
                    // service returns, and readException can rethrow a failure on the service
                    // side.
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
