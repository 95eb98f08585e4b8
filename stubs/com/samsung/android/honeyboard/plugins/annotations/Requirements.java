// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The host interfaces, with their versions, that a plug-in needs. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Requirements {
    Requires[] value();
}
