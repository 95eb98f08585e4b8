// Stand-in for the binder interface of the phone maker's SPP push service (com.sec.spp.push, not
// on this machine): only the acknowledgement the SDK sends. No such service runs here, so a bind
// to it fails and nothing is acknowledged.
package com.sec.spp.push;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPushClientService extends IInterface {

    void ackNotification(String notificationId) throws RemoteException;

    abstract class Stub {
        public static IPushClientService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.sec.spp.push.IPushClientService");
            return local instanceof IPushClientService ? (IPushClientService) local : null;
        }
    }
}
