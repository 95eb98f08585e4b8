/*
 * Wraps one Android Context in a final field that a getter also returns.
 */
package app.context;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(final Context context) {

        this.context = context;
    }

    public Context getContext() {


        return context;
    }

}
