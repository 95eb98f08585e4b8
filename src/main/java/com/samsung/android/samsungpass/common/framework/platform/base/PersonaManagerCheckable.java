/*
 * Declares two yes/no checks on an integer id: isKnoxId and isSecureFolderId.
 */
package com.samsung.android.samsungpass.common.framework.platform.base;

public interface PersonaManagerCheckable {
    boolean isKnoxId(int i);

    boolean isSecureFolderId(int i);
}
