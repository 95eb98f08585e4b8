/*
 * Entry point on the singleton component; Hilt_PkiReceiver casts the component to it to inject a
 * PkiReceiver's fields.
 */
package com.samsung.android.samsungpass.settings.pki;

import dagger.hilt.components.SingletonComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PkiReceiver.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface PkiReceiver_GeneratedInjector {
    public void injectPkiReceiver(PkiReceiver pkiReceiver);
}
