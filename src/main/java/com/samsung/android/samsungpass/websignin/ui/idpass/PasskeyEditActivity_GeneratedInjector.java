/*
 * Entry point installed in the activity component; Hilt calls injectPasskeyEditActivity on it to
 * fill the passkey edit activity's injected fields.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.internal.GeneratedEntryPoint;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = PasskeyEditActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PasskeyEditActivity_GeneratedInjector {
    void injectPasskeyEditActivity(PasskeyEditActivity passkeyEditActivity);
}
