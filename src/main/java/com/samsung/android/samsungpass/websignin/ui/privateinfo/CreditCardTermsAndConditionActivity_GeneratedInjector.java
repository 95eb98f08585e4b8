/*
 * Hilt entry point installed in the activity component; the generated component implements it so
 * the generated base class can request member injection for CreditCardTermsAndConditionActivity.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreditCardTermsAndConditionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CreditCardTermsAndConditionActivity_GeneratedInjector {
  void injectCreditCardTermsAndConditionActivity(
      CreditCardTermsAndConditionActivity creditCardTermsAndConditionActivity);
}
