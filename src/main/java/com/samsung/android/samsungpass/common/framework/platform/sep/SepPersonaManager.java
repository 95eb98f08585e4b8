/*
 * Passes each id check straight to the static SemPersonaManager method of the same name, so
 * results and any exceptions come from the platform.
 */
package com.samsung.android.samsungpass.common.framework.platform.sep;

import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.samsungpass.common.framework.platform.base.PersonaManagerCheckable;

public class SepPersonaManager implements PersonaManagerCheckable {
    @Override
    public boolean isKnoxId(int i) {
        return SemPersonaManager.isKnoxId(i);
    }

    @Override
    public boolean isSecureFolderId(int i) {
        return SemPersonaManager.isSecureFolderId(i);
    }
}
