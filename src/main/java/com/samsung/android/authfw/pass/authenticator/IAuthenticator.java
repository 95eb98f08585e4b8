/*
 * Lets a client query one authenticator of the pass service and run an identification with it
 * across processes. Proxy turns each of the five calls into a synchronous transaction, and the
 * service's Stub subclass answers in onTransact. The three boolean queries come back as 1 or 0 in
 * the reply, and getCharacteristics returns an Intent or null. startIdentify sends optional
 * arguments and an IIdentifyListener binder, on which the authenticator reports the result through
 * onIdentifyResult. cancelIdentify is a separate call with its own boolean answer.
 */
package com.samsung.android.authfw.pass.authenticator;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) of one of the pass service's authenticators: whether it is supported and enabled, its characteristics, and identification of the user.
 */
public interface IAuthenticator extends IInterface {

    boolean cancelIdentify() throws RemoteException;

    Intent getCharacteristics() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isSupported() throws RemoteException;

    void startIdentify(Intent identifyArgs, IIdentifyListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IAuthenticator {
        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IAuthenticator";
        /**
         * This numbering is not the same as IFaceprintManager's, where isEnabled is
         * FIRST_CALL_TRANSACTION + 1. Each interface keeps its own codes under its own DESCRIPTOR,
         * and Proxy and Stub here must agree on them.
         */
        static final int TRANSACTION_cancelIdentify = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getCharacteristics = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isSupported = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startIdentify = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a binder created in this process under DESCRIPTOR it
         * returns the local object. Otherwise it returns a new Proxy on each call.
         */
        public static IAuthenticator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthenticator) {
                return (IAuthenticator) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_cancelIdentify: {
                    // enforceInterface runs before the call so a parcel without this interface's
                    // token is rejected with an exception.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = cancelIdentify();
                    reply.writeNoException();
                    // Booleans travel as ints: true is written as 1, and Proxy maps any nonzero
                    // int back to true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCharacteristics: {
                    data.enforceInterface(DESCRIPTOR);
                    Intent result = getCharacteristics();
                    reply.writeNoException();
                    // A null Intent is sent as a single 0 with no body; otherwise a 1 is written,
                    // followed by the Intent. This matches the read in Proxy.getCharacteristics.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isSupported();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startIdentify: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Intent is read before the binder because Proxy.startIdentify writes the
                    // flag and Intent first. Both the arguments and the listener arrive as null
                    // when the client passed none.
                    startIdentify((data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null), IIdentifyListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed above go to Binder.onTransact, which handles framework
                    // codes and returns false otherwise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAuthenticator {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean cancelIdentify() throws RemoteException {
                // Pooled parcels are recycled in finally, so they are returned even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_cancelIdentify, data, reply, 0);
                    // readException rethrows an exception written by the service before the
                    // boolean int is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Intent getCharacteristics() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCharacteristics, data, reply, 0);
                    reply.readException();
                    // A 0 flag means the authenticator returned no characteristics, and this
                    // returns null without reading an Intent.
                    return (reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startIdentify(Intent identifyArgs, IIdentifyListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag lets a null identifyArgs cross the call: 0 alone stands
                    // for null.
                    if (identifyArgs != null) {
                        data.writeInt(1);
                        identifyArgs.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The listener goes as a binder so the authenticator can call back into the
                    // client's process. A null listener is written as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // The call returns once the service's startIdentify has returned; the
                    // identification result comes on the listener, not in this reply.
                    mRemote.transact(TRANSACTION_startIdentify, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
