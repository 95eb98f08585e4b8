/*
 * Binder interface between the pass SDK and the pass service, written in the AIDL-generated
 * pattern. On the client, Proxy writes the interface token and arguments into a Parcel and calls
 * transact. On the service, Stub.onTransact checks the token, reads the same values in the same
 * order, calls the implementation and writes a no-exception header followed by the result. An
 * Intent travels as an int flag (1 present, 0 null), followed by its contents when present.
 */
package com.samsung.android.authfw.pass.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Authentication requests of the pass service: its version, a synchronous request that answers
 * with an intent, and a request whose result comes back through the callback.
 */
public interface IPassAuthenticate extends IInterface {
    /**
     * Proxy sends this as the interface token, Stub checks it with enforceInterface, and it
     * answers INTERFACE_TRANSACTION. Both sides must carry the identical string.
     */
    String DESCRIPTOR = "com.samsung.android.authfw.pass.service.IPassAuthenticate";

    int getVersion() throws RemoteException;

    Intent request(Intent intent) throws RemoteException;

    boolean samsungPassRequest(Intent intent, IPassAuthenticateCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IPassAuthenticate {
        /**
         * Transaction codes count up from FIRST_CALL_TRANSACTION. Client and service are built
         * separately, so both must assign the same number to each method.
         */
        static final int TRANSACTION_getVersion = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_request = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_samsungPassRequest = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this Stub to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in the same process yields the Stub itself, so
         * calls skip parcelling; any other binder is wrapped in a Proxy.
         */
        public static IPassAuthenticate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPassAuthenticate) {
                return (IPassAuthenticate) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers with the descriptor without enforceInterface, since this standard
                // transaction only asks which interface the binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getVersion:
                    // A token that does not match the descriptor makes enforceInterface throw
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int version = getVersion();
                    // The header must come before the result, because Proxy calls readException
                    // first and only then reads the value.
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int says whether an Intent follows; 0 passes null to request.
                    Intent result = request(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    writeIntent(reply, result);
                    return true;
                }
                case TRANSACTION_samsungPassRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    // The callback binder is read after the Intent, matching Proxy's write order.
                    // A null binder yields a null callback.
                    boolean result = samsungPassRequest(intent, IPassAuthenticateCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // The boolean travels as 1 or 0 and Proxy maps any non-zero value back to
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Writes the presence flag before the contents. The Stub uses it for its reply and Proxy
         * for its request, so both follow one format.
         */
        static void writeIntent(Parcel parcel, Intent intent) {
            if (intent != null) {
                parcel.writeInt(1);
                intent.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        public static class Proxy implements IPassAuthenticate {
            /**
             * The binder of the service; all calls go through its transact.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getVersion() throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they return to the pool
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: it blocks until the service has written
                    // its reply.
                    mRemote.transact(TRANSACTION_getVersion, data, reply, 0);
                    // Re-throws on this side an exception the service wrote into the reply header.
                    // Reading the result is skipped in that case.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Intent request(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeIntent(data, intent);
                    mRemote.transact(TRANSACTION_request, data, reply, 0);
                    reply.readException();
                    // Reads the same flag-then-contents format that writeIntent produced on the
                    // service side.
                    return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean samsungPassRequest(Intent intent, IPassAuthenticateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeIntent(data, intent);
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_samsungPassRequest, data, reply, 0);
                    reply.readException();
                    // Any non-zero int reads as true, matching the Stub's 1/0 encoding.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
