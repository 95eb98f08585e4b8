/*
 * Answers false to both isKnoxId and isSecureFolderId for any id, without consulting the platform.
 */
package com.samsung.android.samsungpass.common.framework.platform.mock;

import com.samsung.android.samsungpass.common.framework.platform.base.PersonaManagerCheckable;

public class MockPersonaManager implements PersonaManagerCheckable {
    @Override
    public boolean isKnoxId(int i) {
        return false;
    }

    @Override
    public boolean isSecureFolderId(int i) {
        return false;
    }
}
