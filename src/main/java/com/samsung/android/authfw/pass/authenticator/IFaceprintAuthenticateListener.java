/*
 * Delivers one face authentication result, packed in an Intent, from the face authenticator to the
 * listener a client registered. The authenticator calls onAuthenticationResult on a Proxy, which
 * writes a presence flag and the Intent. The client's Stub subclass reads them back in onTransact
 * and runs its own onAuthenticationResult with the Intent or null. A listener in the same process
 * is returned directly by asInterface, so no parceling takes place.
 */
package com.samsung.android.authfw.pass.authenticator;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) through which the face authenticator reports an authentication result.
 */
public interface IFaceprintAuthenticateListener extends IInterface {

    void onAuthenticationResult(Intent resultIntent) throws RemoteException;

    abstract class Stub extends Binder implements IFaceprintAuthenticateListener {
        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener";
        /**
         * The only transaction code; every other code falls through to Binder.onTransact.
         */
        static final int TRANSACTION_onAuthenticationResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder, as when startIdentify was given no listener, yields null rather than a
         * Proxy.
         */
        public static IFaceprintAuthenticateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFaceprintAuthenticateListener) {
                return (IFaceprintAuthenticateListener) local;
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
                case TRANSACTION_onAuthenticationResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means the sender passed null, so an implementation of
                    // onAuthenticationResult must accept a null Intent.
                    onAuthenticationResult((data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFaceprintAuthenticateListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAuthenticationResult(Intent resultIntent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag written first tells onTransact whether an Intent body follows.
                    if (resultIntent != null) {
                        data.writeInt(1);
                        resultIntent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: the calling thread waits until the
                    // listener's onTransact has returned.
                    mRemote.transact(TRANSACTION_onAuthenticationResult, data, reply, 0);
                    // readException rethrows an exception the listener's side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
