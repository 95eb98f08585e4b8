/*
 * Declares the Hilt method that injects a LocaleChangeReceiver from the singleton component; the
 * receiver's base class casts its component to this interface and calls it once per instance.
 */
package com.samsung.android.samsungpass.common.notification;



import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = LocaleChangeReceiver.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LocaleChangeReceiver_GeneratedInjector {
    void injectLocaleChangeReceiver(LocaleChangeReceiver localeChangeReceiver);
}
