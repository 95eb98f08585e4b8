/*
 * Binder interface for a remote request service, with both sides of the wire.
 * CloudRpcStub.asInterface gives callers either the local implementation or a CloudRpcProxy. The
 * proxy marshals each call into a Parcel, sends it by transaction code and unpacks the reply.
 * ParcelHelper keeps nullable Parcelables readable by writing a presence flag before each one.
 * Both sides must use the same layout and the same codes, 1 for request and 2 for
 * registerCallback.
 */
package app.rpc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.samsung.android.scloud.rpc.SamsungCloudRPCProfile;

/**
 * Binder interface for the service com.samsung.android.scloud.rpc.ISamsungCloudRPC
 *
 */
public interface CloudRpcService extends IInterface {
    /**
     * Helpers for writing and reading nullable Parcelables.
     */
    public static abstract class ParcelHelper {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }

        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            writeNullableParcelable(parcel, parcelable, i);
        }

        public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            int n = parcel.readInt();

            if (0 != n) {
                return creator.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Writes 1 followed by the object's own data, or just 0 for null, matching
         * readNullableParcelable.
         */
        public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int i) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    static public abstract class CloudRpcStub extends Binder implements CloudRpcService {
        private static final String DESCRIPTOR = "com.samsung.android.scloud.rpc.ISamsungCloudRPC";
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_request = 1;

        /**
         * Cast an IBinder object into an ISamsungCloudRPC interface, generating a proxy if needed.
         */
        static public CloudRpcService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if ((iBinder == null)) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // In the same process, queryLocalInterface returns the object attached under
            // DESCRIPTOR, so calls skip marshaling; otherwise each call goes through the proxy.
            if (((iInterface != null) && (iInterface instanceof CloudRpcService))) {
                return (CloudRpcService) iInterface;
            } else {
                return new CloudRpcProxy(iBinder);
            }
        }

        /**
         * Proxy that forwards calls to a remote ISamsungCloudRPC binder.
         */
        public static class CloudRpcProxy implements CloudRpcService {
            public CloudRpcProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle request(String appId, SamsungCloudRPCProfile profile) throws RemoteException {
                Parcel data;
                Parcel reply;
                Bundle result;

                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    // The interface token goes first, then the arguments in the order the remote
                    // side reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    ParcelHelper.writeParcelable(data, profile, 0);

                    mRemote.transact(CloudRpcStub.TRANSACTION_request, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so the result is read only after a normal return.
                    reply.readException();
                    // The result Bundle is null when the reply's presence flag is 0.
                    result = (Bundle) ParcelHelper.readParcelable(reply, Bundle.CREATOR);

                    // An int flag follows the result. Only when it is nonzero is the rest of reply
                    // passed to profile.readFromParcel.
                    if ((0 != reply.readInt())) {
                        profile.readFromParcel(reply);
                    }
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or a read
                    // throws; neither may be used after recycle.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void registerCallback(String appId, CloudRpcCallback callback) throws RemoteException {
                Parcel data;
                Parcel reply;

                data = Parcel.obtain();
                reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    // Writes the callback's binder so the remote side can later call onStart,
                    // onProgress and onComplete on it.
                    data.writeStrongInterface(callback);

                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    // No return value is read; only a remote exception is rethrown.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Binder of the remote service; every call is sent through it, and asBinder returns
             * it.
             */
            public IBinder mRemote;
        }
    }

    /**
     * Declaration of the interface's On-The-Wire methods.
     */
    public Bundle request(String appId, SamsungCloudRPCProfile profile) throws RemoteException;

    public void registerCallback(String appId, CloudRpcCallback callback) throws RemoteException;

}
