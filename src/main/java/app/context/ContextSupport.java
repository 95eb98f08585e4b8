/*
 * Static helper that unwraps a ContextHolder's Context and throws NullPointerException through
 * Dagger's checkNotNull when it is null.
 */
package app.context;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextSupport implements Factory {

    public static Context requireContext(final ContextHolder instance) {


        return (Context) Preconditions.checkNotNull(instance.getContext());
    }

}
