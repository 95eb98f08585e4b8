/*
 * Callback the dispatcher runs for a single named request; returns a result Bundle.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;

public interface RequestHandler {
    Bundle invoke(Context context, Object arg, String data,Bundle bundle);
}
