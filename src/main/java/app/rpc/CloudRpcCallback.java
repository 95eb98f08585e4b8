/*
 * Binder callback interface. CallbackStub receives remote transactions, checks the interface token
 * and reads each call's arguments from the incoming Parcel. It then hands them to the abstract
 * onStart, onProgress or onComplete that a subclass implements and writes a no-exception reply.
 */
package app.rpc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CloudRpcCallback extends IInterface {

    public static abstract class CallbackParcelHelper {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readNullableParcelable(parcel, creator);
        }

        /**
         * The writer puts an int flag before the object: 0 means null, and any other value means
         * the creator reads the object right after the flag.
         */
        public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            int n = parcel.readInt();

            if (0 != n) {
                return creator.createFromParcel(parcel);
            } else {
                return null;
            }
        }
    }

    static public abstract class CallbackStub extends Binder implements CloudRpcCallback {
        private static final String DESCRIPTOR = "com.samsung.android.scloud.rpc.ISamsungCloudRPCCallback";
        static final int TRANSACTION_onComplete = 3;
        static final int TRANSACTION_onProgress = 2;
        static final int TRANSACTION_onStart = 1;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on this binder in the
         * same process returns it directly.
         */
        public CallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int n, Parcel parcel1, Parcel parcel2, int i) throws RemoteException {
            boolean z;

            // Only codes in the user call range must start with the interface token;
            // enforceInterface throws SecurityException when the token differs from DESCRIPTOR.
            if (((n >= IBinder.FIRST_CALL_TRANSACTION) && (n <= IBinder.LAST_CALL_TRANSACTION))) {
                parcel1.enforceInterface(DESCRIPTOR);
            }

            switch (n) {
                // INTERFACE_TRANSACTION lies outside the checked range and asks for the
                // descriptor, which is written back into the reply.
                case INTERFACE_TRANSACTION: {
                    parcel2.writeString(DESCRIPTOR);
                    z = true;
                    break;
                }

                case TRANSACTION_onStart: {
                    String onStart = parcel1.readString();
                    onStart(onStart);
                    parcel2.writeNoException();
                    z = true;
                    break;
                }

                case TRANSACTION_onProgress: {
                    String onProgress = parcel1.readString();
                    // Arguments are read in the order the caller wrote them, the string before the
                    // int; swapping the reads would misparse the Parcel.
                    int n2 = parcel1.readInt();

                    onProgress(onProgress, n2);
                    parcel2.writeNoException();
                    z = true;
                    break;
                }

                case TRANSACTION_onComplete: {
                    String onComplete = parcel1.readString();
                    Bundle bundle = (Bundle) CallbackParcelHelper.readParcelable(parcel1, Bundle.CREATOR);

                    onComplete(onComplete, bundle);
                    parcel2.writeNoException();
                    z = true;
                    break;
                }

                default: {
                    // Unknown codes fall through to Binder.onTransact.
                    z = super.onTransact(n, parcel1, parcel2, i);
                }
            }

            return z;
        }
    }

    /**
     * Declaration of the interface's On-The-Wire methods.
     */
    public void onStart(String appId);

    public void onProgress(String appId, int progress);

    public void onComplete(String appId, Bundle bundle);
}
