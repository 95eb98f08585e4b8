/*
 * Picks one persona checker per process: SEP-backed on SEP devices and a mock elsewhere. It is
 * created lazily through a holder class and reached through getInstance.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;
import com.samsung.android.samsungpass.common.framework.platform.base.PersonaManagerCheckable;
import com.samsung.android.samsungpass.common.framework.platform.mock.MockPersonaManager;
import com.samsung.android.samsungpass.common.framework.platform.sep.SepPersonaManager;

public class PersonaManager {

    public static class InstanceHolder {
        /**
         * The JVM initializes this once, when getPersonaManagerCheckable first loads the holder
         * class.
         */
        private static final PersonaManagerCheckable INSTANCE = PlatformUtils.isSepDevice() ? new SepPersonaManager() : new MockPersonaManager();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static PersonaManagerCheckable getPersonaManagerCheckable() {
            return INSTANCE;
        }
    }

    private PersonaManager() {
    }

    public static PersonaManagerCheckable getInstance() {
        return InstanceHolder.getPersonaManagerCheckable();
    }

    /**
     * Both user-id checks forward to the shared checker chosen above.
     */
    public boolean isSecureFolderId(int userId) {
        return getInstance().isSecureFolderId(userId);
    }

    public boolean isKnoxId(int userId) {
        return getInstance().isKnoxId(userId);
    }
}
