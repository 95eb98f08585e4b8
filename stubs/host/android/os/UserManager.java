// Host stand-in: the phone maker's additions to android.os.UserManager, merged in at build time (build/host).
package android.os;

public class UserManager {
    public boolean semIsGuestUser() {
        return isGuestUser();
    }

    public native boolean isGuestUser();
}
