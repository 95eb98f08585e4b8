/*
 * Empty marker class; only its ComponentTreeDeps annotation carries meaning, for Hilt's annotation
 * processing.
 */
package com.samsung.android.samsungpass.application;

@dagger.hilt.internal.componenttreedeps.ComponentTreeDeps
public final class SPassApplication_ComponentTreeDeps {
}
