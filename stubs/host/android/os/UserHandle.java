// Host stand-in: the phone maker's additions to android.os.UserHandle, merged in at build time (build/host).
package android.os;

public final class UserHandle {
    public static int semGetMyUserId() {
        return myUserId();
    }

    public static int semGetCallingUserId() {
        return getCallingUserId();
    }

    public static int semGetUserId(int uid) {
        return getUserId(uid);
    }

    public static native int myUserId();

    public static native int getCallingUserId();

    public static native int getUserId(int uid);
}
