// Host stand-in: the phone maker's additions to android.provider.Settings.System, merged in at build time (build/host).
package android.provider;

import android.content.ContentResolver;

public final class Settings {
    public static final class System {
        /** One user on this host: the value of the calling user. */
        public static int semGetIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
            return getInt(resolver, name, def);
        }

        public static native int getInt(ContentResolver resolver, String name, int def);
    }
}
