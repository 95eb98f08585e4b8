package com.samsung.android.samsungpass.application;

/**
 * Empty on purpose; the class only carries its annotation.
 */
@ij.a_2
public final class SPassApplication_ComponentTreeDeps {
}
