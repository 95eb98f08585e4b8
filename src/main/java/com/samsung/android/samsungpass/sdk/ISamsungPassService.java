/*
 * Defines the binder contract for a remote service that returns a version number and five
 * sub-service or authenticator binders. Callers get an ISamsungPassService from Stub.asInterface.
 * It returns the local object when the binder lives in the same process and otherwise wraps the
 * binder in Proxy. Proxy turns each call into a transaction with a fixed code and an interface
 * token. On the serving side, Stub.onTransact checks the token, dispatches on the same code and
 * writes the result into the reply. Both sides match calls only by number, so the codes in Proxy
 * and the TRANSACTION_ constants must stay in step.
 */
package com.samsung.android.samsungpass.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;

public interface ISamsungPassService extends IInterface {
    /**
     * Proxy writes this interface token before every call and Stub checks it; it also keys the
     * local-interface lookup in asInterface, so both ends must use the identical string.
     */
    public static final String DESCRIPTOR = "com.samsung.android.samsungpass.sdk.ISamsungPassService";

    IAuthService getAuthService() throws RemoteException;

    /**
     * The int is sent as the only argument of transaction 3; which authenticator each value
     * selects is decided by the service.
     */
    IAuthenticator getAuthenticator(int authenticatorType) throws RemoteException;

    ICryptoService getCryptoService() throws RemoteException;

    IDigitalWalletPassService getDigitalWalletPassService() throws RemoteException;

    IRelayPassService getRelayPassService() throws RemoteException;

    /**
     * Comes back as a plain int in the reply, while the other five methods return binders.
     */
    int getVersion() throws RemoteException;

    /**
     * No-op implementation: every getter returns null, getVersion returns 0 and asBinder is null,
     * so an instance has no binder to send across processes.
     */
    public static class Default implements ISamsungPassService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
        public int getVersion() throws RemoteException {
            return 0;
        }

        @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
        public ICryptoService getCryptoService() throws RemoteException {
            return null;
        }

        @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
        public IAuthenticator getAuthenticator(int type) throws RemoteException {
            return null;
        }

        @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
        public IAuthService getAuthService() throws RemoteException {
            return null;
        }

        @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
        public IRelayPassService getRelayPassService() throws RemoteException {
            return null;
        }

        @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
        public IDigitalWalletPassService getDigitalWalletPassService() throws RemoteException {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISamsungPassService {
        /**
         * Transaction codes by method; Proxy writes the same numbers as literals, so renumbering
         * one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_getAuthService = 4;
        static final int TRANSACTION_getAuthenticator = 3;
        static final int TRANSACTION_getCryptoService = 2;
        static final int TRANSACTION_getDigitalWalletPassService = 6;
        static final int TRANSACTION_getRelayPassService = 5;
        static final int TRANSACTION_getVersion = 1;

        @Override // android.os.Binder, android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            attachInterface(this, ISamsungPassService.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; otherwise returns either the in-process object, which
         * skips parceling, or a new Proxy on each call.
         */
        public static ISamsungPassService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(ISamsungPassService.DESCRIPTOR);
            // The instanceof test also covers a local interface that is registered under this
            // descriptor but does not implement ISamsungPassService.
            if (iin == null || !(iin instanceof ISamsungPassService)) {
                return new Proxy(binder);
            }
            return (ISamsungPassService) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes from 1 to 16777215 have their interface token checked; on a mismatch
            // enforceInterface throws instead of letting the call dispatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ISamsungPassService.DESCRIPTOR);
            }
            // This code lies outside the checked range and is answered with the descriptor string
            // alone, so a peer can ask which interface the binder implements.
            if (code == 1598968902) {
                reply.writeString(ISamsungPassService.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code != 6) {
                                    // Codes outside 1 to 6 fall through to Binder's default
                                    // handling.
                                    return super.onTransact(code, data, reply, flags);
                                }
                                IDigitalWalletPassService _result = getDigitalWalletPassService();
                                // writeNoException must come before the result because Proxy calls
                                // readException first and reads the payload only after it; a null
                                // result is written as a null binder.
                                reply.writeNoException();
                                reply.writeStrongInterface(_result);
                                return true;
                            }
                            IRelayPassService _result2 = getRelayPassService();
                            reply.writeNoException();
                            reply.writeStrongInterface(_result2);
                            return true;
                        }
                        IAuthService _result3 = getAuthService();
                        reply.writeNoException();
                        reply.writeStrongInterface(_result3);
                        return true;
                    }
                    // Reads the single int argument that Proxy.getAuthenticator wrote after the
                    // token; the read order has to match the write order.
                    IAuthenticator _result4 = getAuthenticator(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongInterface(_result4);
                    return true;
                }
                ICryptoService _result5 = getCryptoService();
                reply.writeNoException();
                reply.writeStrongInterface(_result5);
                return true;
            } else {
                int _result6 = getVersion();
                reply.writeNoException();
                reply.writeInt(_result6);
                return true;
            }
        }

        public static class Proxy implements ISamsungPassService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISamsungPassService.DESCRIPTOR;
            }

            @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
            public int getVersion() throws RemoteException {
                // Each call takes two pooled parcels and recycles both in finally, so they go back
                // to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISamsungPassService.DESCRIPTOR);
                    // Flags 0 make this a synchronous call: the thread blocks until the service
                    // has filled _reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception that the service recorded in the reply, before the
                    // result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
            public ICryptoService getCryptoService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISamsungPassService.DESCRIPTOR);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder is wrapped by the sub-interface's own asInterface, which
                    // gives a local object or a proxy.
                    return ICryptoService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
            public IAuthenticator getAuthenticator(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISamsungPassService.DESCRIPTOR);
                    // The argument follows the token, in the order Stub reads them.
                    _data.writeInt(type);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return IAuthenticator.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
            public IAuthService getAuthService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISamsungPassService.DESCRIPTOR);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return IAuthService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
            public IRelayPassService getRelayPassService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISamsungPassService.DESCRIPTOR);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return IRelayPassService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.samsungpass.sdk.ISamsungPassService
            public IDigitalWalletPassService getDigitalWalletPassService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISamsungPassService.DESCRIPTOR);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return IDigitalWalletPassService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
