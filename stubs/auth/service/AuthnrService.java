// Stand-in for the binder interface of the phone maker's authenticator system service
// ("SemAuthnrService"), which exists only on the maker's devices. Off the device no such binder is
// found, so asInterface gives null and the client reports the service as missing.
package auth.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;

public interface AuthnrService extends IInterface {

    boolean checkPermission(String type) throws RemoteException;

    boolean verifySignature(byte[] bytes, String type) throws RemoteException;

    byte[] getNonce() throws RemoteException;

    List queryList(String dir, String name) throws RemoteException;

    byte[] encrypt(byte[] data) throws RemoteException;

    boolean uploadDescriptor(ParcelFileDescriptor fd, long offset, long size) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isServiceReady() throws RemoteException;

    byte[] process(byte[] data) throws RemoteException;

    boolean terminate() throws RemoteException;

    abstract class Stub extends Binder implements AuthnrService {
        static final String DESCRIPTOR = "auth.service.AuthnrService";

        public static AuthnrService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AuthnrService ? (AuthnrService) local : null;
        }
    }
}
