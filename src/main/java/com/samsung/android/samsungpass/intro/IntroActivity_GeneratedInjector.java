/*
 * Entry point installed in the activity component; its one method injects an IntroActivity, just
 * as Hilt_WelcomeFragment casts its component to its own injector.
 */
package com.samsung.android.samsungpass.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = IntroActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IntroActivity_GeneratedInjector {
    void injectIntroActivity(IntroActivity introActivity);
}
