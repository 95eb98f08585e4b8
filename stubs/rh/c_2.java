// Stand-in for an outside diagnostics SDK that SamsungAnalyticsLog sets up beside the analytics one
// (not served, and its service can't be had here): setting it up does nothing.
package rh;

import android.content.Context;

public class c_2 {
    public static void i(Context context, String serviceId) {
    }

    public static void a(Context context) {
    }
}
