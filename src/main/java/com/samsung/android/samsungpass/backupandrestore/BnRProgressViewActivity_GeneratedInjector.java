/*
 * A Hilt entry point installed in the activity component. It ties BnRProgressViewActivity to the
 * member injection that its base class starts once a Context is available.
 */
package com.samsung.android.samsungpass.backupandrestore;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = BnRProgressViewActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BnRProgressViewActivity_GeneratedInjector {
  /**
   * Hilt_BnRProgressViewActivity casts its component to this interface to inject the activity.
   */
  void injectBnRProgressViewActivity(BnRProgressViewActivity bnRProgressViewActivity);
}
