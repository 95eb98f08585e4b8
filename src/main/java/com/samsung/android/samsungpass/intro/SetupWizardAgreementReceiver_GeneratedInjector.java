/*
 * Declares the entry point through which the application-wide singleton component injects a
 * SetupWizardAgreementReceiver, so that receiver's injection is tied to SingletonComponent.
 */
package com.samsung.android.samsungpass.intro;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = SetupWizardAgreementReceiver.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SetupWizardAgreementReceiver_GeneratedInjector {
    void injectSetupWizardAgreementReceiver(SetupWizardAgreementReceiver setupWizardAgreementReceiver);
}
