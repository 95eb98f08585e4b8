package com.samsung.android.samsungpass.passservice.common.net.message;

/**
 * Type tag that keeps the Builder constructor of UnbindRequest apart from the private one; callers pass
 * null.
 */
public final class ConstructorTokenO {
    private ConstructorTokenO() {
    }
}
