/*
 * Stand-in, for the compilers only, of android.os.Build.VERSION as the phone maker's framework has it:
 * with its SEM_INT and SEM_PLATFORM_INT, which android-all lacks. build/android.sh compiles it and puts
 * Build$VERSION.class first on the compilers' class path; the two vendor fields are constants (0: a
 * device without the maker's platform, as Robolectric's is), so the code keeps no reference to them.
 * The framework's own fields are no constants here: at run time the framework's class answers for them.
 */
package android.os;

public class Build {
    public static class VERSION {
        public static final int SEM_INT = 0;
        public static final int SEM_PLATFORM_INT = 0;

        public static final String INCREMENTAL = String.valueOf("");
        public static final String RELEASE = String.valueOf("");
        public static final String RELEASE_OR_CODENAME = String.valueOf("");
        public static final String RELEASE_OR_PREVIEW_DISPLAY = String.valueOf("");
        public static final String BASE_OS = String.valueOf("");
        public static final String SECURITY_PATCH = String.valueOf("");
        public static final int MEDIA_PERFORMANCE_CLASS = Integer.valueOf(0);
        public static final String SDK = String.valueOf("");
        public static final int SDK_INT = Integer.valueOf(0);
        public static final int DEVICE_INITIAL_SDK_INT = Integer.valueOf(0);
        public static final int PREVIEW_SDK_INT = Integer.valueOf(0);
        public static final String PREVIEW_SDK_FINGERPRINT = String.valueOf("");
        public static final String CODENAME = String.valueOf("");
        public static final java.util.Set<String> KNOWN_CODENAMES = null;
        public static final String[] ACTIVE_CODENAMES = null;
        public static final int RESOURCES_SDK_INT = Integer.valueOf(0);
        public static final int MIN_SUPPORTED_TARGET_SDK_INT = Integer.valueOf(0);
    }
}
