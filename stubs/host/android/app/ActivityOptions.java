// Host stand-in: the phone maker's additions to android.app.ActivityOptions, merged in at build time (build/host).
package android.app;

import android.graphics.Point;

public class ActivityOptions {
    /** Pop-over windows are the maker's: the activity opens as usual on this host. */
    public void semSetPopOverOptions(int[] widths, int[] heights, Point[] positions, int[] gravities) {
    }
}
