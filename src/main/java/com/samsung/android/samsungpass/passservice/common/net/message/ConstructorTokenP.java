package com.samsung.android.samsungpass.passservice.common.net.message;

/**
 * Type tag that keeps the Builder constructor of UnbindResponse apart from the private one; callers pass
 * null.
 */
public final class ConstructorTokenP {
    private ConstructorTokenP() {
    }
}
