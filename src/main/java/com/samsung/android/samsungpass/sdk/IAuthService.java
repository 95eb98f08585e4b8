/*
 * A binder contract for a remote authentication service, with ten calls. Proxy runs in the client:
 * it writes the interface token and then the arguments, and sends call number i as transaction
 * FIRST_CALL_TRANSACTION + i. Stub runs in the service: it checks the token, reads the arguments
 * in the same order, calls the implementation, and writes a status header and then the result. A
 * change to any index or to the order of arguments must be made in both classes. A nullable Intent
 * travels as a 0/1 flag followed by the parceled Intent.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;

import java.util.List;

/**
 * Binder contract of the authentication service that ISamsungPassService hands out. Proxy and
 * Stub share the descriptor, the transaction codes and the order of the arguments.
 */
public interface IAuthService extends IInterface {
    /**
     * Proxy writes this token first, Stub checks it, and asInterface uses it to find a local
     * implementation.
     */
    String DESCRIPTOR = "com.samsung.android.samsungpass.sdk.IAuthService";

    String getStringAux(String key) throws RemoteException;

    int getVersion() throws RemoteException;

    byte[] getRValue(byte[] plainData) throws RemoteException;

    List<String> getCertificates() throws RemoteException;

    boolean deleteCertificate(byte[] encodedX509Certificate, byte[] tokenJson) throws RemoteException;

    byte[] continuousSign(String algorithm, byte[] prepareInfo, byte[] prepareSign, String additionalDataJson) throws RemoteException;

    boolean discardSignPermissionEx(String algorithm) throws RemoteException;

    boolean setAuthTypeInAuthenticate(String authType) throws RemoteException;

    boolean samsungPassRequest(Intent intent, IPassAuthenticateCallback callback) throws RemoteException;

    Intent request(Intent intent) throws RemoteException;

    public static abstract class Stub extends Binder implements IAuthService {
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAuthService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the service's own process this returns the Stub itself and calls skip parceling;
            // otherwise the binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthService) {
                return (IAuthService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's query for the interface descriptor without reading data.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only ten codes are handled here (indices 0 to 9). FIRST_CALL_TRANSACTION + 10, for
            // example, goes to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 9) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            // Index = code minus FIRST_CALL_TRANSACTION; for example, FIRST_CALL_TRANSACTION + 4
            // reaches case 4, deleteCertificate.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: {
                    String result = getStringAux(data.readString());
                    // The status header must come before the result, because Proxy's readException
                    // reads it first.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 1: {
                    int result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 2: {
                    byte[] result = getRValue(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 3: {
                    List<String> result = getCertificates();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case 4: {
                    // Reads the certificate and then the token, the order in which Proxy wrote
                    // them.
                    boolean result = deleteCertificate(data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    // A boolean travels as an int: 1 for true, 0 for false. Proxy reads any
                    // nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 5: {
                    byte[] result = continuousSign(data.readString(), data.createByteArray(), data.createByteArray(), data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case 6: {
                    boolean result = discardSignPermissionEx(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 7: {
                    boolean result = setAuthTypeInAuthenticate(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 8: {
                    // Reads the flag written by writeIntent; 0 means the caller passed no Intent,
                    // so null reaches the implementation.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    // The callback comes back as a binder and is wrapped by the callback's own
                    // asInterface before the call.
                    boolean result = samsungPassRequest(intent, IPassAuthenticateCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Only index 9 (request) reaches here, because the range check above rejects
                // everything else.
                default: {
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    Intent result = request(intent);
                    reply.writeNoException();
                    // The result uses the same flag-and-Intent layout as the arguments, which
                    // Proxy's request reads back.
                    writeIntent(reply, result);
                    return true;
                }
            }
        }

        /**
         * Writes 1 and then the Intent, or just 0 for null; every reader checks the flag before
         * using Intent.CREATOR.
         */
        static void writeIntent(Parcel parcel, Intent intent) {
            if (intent != null) {
                parcel.writeInt(1);
                intent.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        public static class Proxy implements IAuthService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends the call and waits for the reply (flags 0, not one-way). readException
             * rethrows a failure reported by the service. The data parcel is always recycled. The
             * reply is recycled here only on failure; otherwise the calling method must recycle it
             * after reading, as each one does in its finally block.
             */
            private Parcel call(int index, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token that Stub's enforceInterface checks.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public String getStringAux(String key) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                Parcel reply = call(0, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getVersion() throws RemoteException {
                // Takes no arguments, so the request holds only the token.
                Parcel reply = call(1, start());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte[] getRValue(byte[] plainData) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(plainData);
                Parcel reply = call(2, data);
                try {
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public List<String> getCertificates() throws RemoteException {
                Parcel reply = call(3, start());
                try {
                    // Pairs with the Stub's writeStringList.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean deleteCertificate(byte[] encodedX509Certificate, byte[] tokenJson) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(encodedX509Certificate);
                data.writeByteArray(tokenJson);
                Parcel reply = call(4, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte[] continuousSign(String algorithm, byte[] prepareInfo, byte[] prepareSign, String additionalDataJson) throws RemoteException {
                Parcel data = start();
                data.writeString(algorithm);
                data.writeByteArray(prepareInfo);
                data.writeByteArray(prepareSign);
                data.writeString(additionalDataJson);
                Parcel reply = call(5, data);
                try {
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean discardSignPermissionEx(String algorithm) throws RemoteException {
                Parcel data = start();
                data.writeString(algorithm);
                Parcel reply = call(6, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean setAuthTypeInAuthenticate(String authType) throws RemoteException {
                Parcel data = start();
                data.writeString(authType);
                Parcel reply = call(7, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean samsungPassRequest(Intent intent, IPassAuthenticateCallback callback) throws RemoteException {
                Parcel data = start();
                writeIntent(data, intent);
                // A missing callback is sent as a null binder.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel reply = call(8, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Intent request(Intent intent) throws RemoteException {
                Parcel data = start();
                writeIntent(data, intent);
                Parcel reply = call(9, data);
                try {
                    // A 0 flag means the service returned no Intent, so null is returned.
                    return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
