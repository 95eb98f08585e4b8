// Host stand-in: the phone maker's additions to android.net.ConnectivityManager, merged in at build time (build/host).
package android.net;

public class ConnectivityManager {
    public boolean semIsNetworkSupported(int networkType) {
        return true;
    }
}
