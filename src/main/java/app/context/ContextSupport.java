package app.context;

import android.content.Context;

import inject.Factory;
import inject.NullChecks;

public abstract class ContextSupport implements Factory {

    public static Context requireContext(final ContextHolder instance) {


        // A null holder throws NullPointerException before the context check runs.
        return (Context) NullChecks.requireNonNull(instance.getContext());
    }

}
