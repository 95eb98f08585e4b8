/*
 * Answers questions about the calling user. User-id lookups are routed to the SEP or mock
 * implementation on each call, and the secure folder and Knox checks go to PersonaManager's shared
 * checker.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.common.framework.platform.mock.MockUserHandle;
import com.samsung.android.samsungpass.common.framework.platform.sep.SepUserHandle;

public class UserHandle {

    /**
     * Always throws, so the class is used only through its static methods.
     */
    private UserHandle() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static int getCallingUserId() {
        if (PlatformUtils.isSepDevice()) {
            return SepUserHandle.getCallingUserId();
        }
        return MockUserHandle.getCallingUserId();
    }

    public static boolean isOwnerUserId() {
        if (PlatformUtils.isSepDevice()) {
            return SepUserHandle.isOwnerUserId();
        }
        return MockUserHandle.isOwnerUserId();
    }

    public static boolean isSecureFolderType() {
        return PersonaManager.getInstance().isSecureFolderId(getCallingUserId());
    }

    public static boolean isKnoxUser() {
        return PersonaManager.getInstance().isKnoxId(getCallingUserId());
    }

    public static boolean isNormalType() {
        // The id is read once so that both persona checks judge the same user. A user counts as
        // normal only when it is neither a secure folder nor Knox.
        int currentUser = getCallingUserId();
        if (PersonaManager.getInstance().isSecureFolderId(currentUser) || PersonaManager.getInstance().isKnoxId(currentUser)) {
            return false;
        }
        return true;
    }
}
