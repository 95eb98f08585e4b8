// Stand-in for the binder interface of the device's account (sign-in) service, which no registry
// serves; its name is the one the calling code uses. Only a service in this process (a local
// binder) can be reached.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {
    String DESCRIPTOR = "com.msc.sa.aidl.b_2";

    /** Registers the callback and returns the registration code that the other calls carry. */
    String G(String clientId, String clientSecret, String packageName, com.msc.sa.aidl.a_2 callback)
            throws RemoteException;

    /** Unregisters the callback of the registration code. */
    boolean v(String registrationCode) throws RemoteException;

    /** Asks for an access token; the answer comes through onReceiveAccessToken. */
    boolean A(int requestId, String registrationCode, Bundle data) throws RemoteException;

    /** Asks for the account's checklist validation; the answer comes through onReceiveChecklistValidation. */
    boolean q(int requestId, String registrationCode, Bundle data) throws RemoteException;

    abstract class a_2 extends Binder implements b_2 {
        protected a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        public static b_2 h(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof b_2 ? (b_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
