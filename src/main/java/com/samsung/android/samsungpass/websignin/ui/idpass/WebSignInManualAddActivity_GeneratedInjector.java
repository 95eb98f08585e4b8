/*
 * Entry point installed in the activity component; Hilt calls injectWebSignInManualAddActivity on
 * it to fill the manual add activity's injected fields.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.internal.GeneratedEntryPoint;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = WebSignInManualAddActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WebSignInManualAddActivity_GeneratedInjector {
    void injectWebSignInManualAddActivity(WebSignInManualAddActivity webSignInManualAddActivity);
}
