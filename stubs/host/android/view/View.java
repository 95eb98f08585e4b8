// Host stand-in: the phone maker's additions to android.view.View, merged in at build time (build/host).
package android.view;

import com.samsung.android.graphics.SemGfxImageFilter;

public class View {
    public void semSetRoundedCorners(int corners) {
    }

    public void semSetRoundedCornerColor(int corners, int color) {
    }

    public void semSetHoverPopupType(int type) {
    }

    public void semSetGfxImageFilter(SemGfxImageFilter filter) {
    }

    public void semSetDisplayCutoutBackgroundColor(int color) {
    }

    /** Hidden in the SDK; the app's views declare their own public getWindow(). */
    private native IWindow getWindow();
}
