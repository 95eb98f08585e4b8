/*
 * Entry point installed in the activity component; Hilt calls injectPasskeyDetailActivity on it to
 * fill the passkey detail activity's injected fields.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.internal.GeneratedEntryPoint;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = PasskeyDetailActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PasskeyDetailActivity_GeneratedInjector {
    void injectPasskeyDetailActivity(PasskeyDetailActivity passkeyDetailActivity);
}
