// Host stand-in: the phone maker's additions to android.view.WindowManager.LayoutParams, merged in at build time (build/host).
package android.view;

public interface WindowManager {
    class LayoutParams {
        public void semAddExtensionFlags(int flags) {
        }

        public void semClearExtensionFlags(int flags) {
        }

        public void semSetNavigationBarIconColor(int color) {
        }
    }
}
