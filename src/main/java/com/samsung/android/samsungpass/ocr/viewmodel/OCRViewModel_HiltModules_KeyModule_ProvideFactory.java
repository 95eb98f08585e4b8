/*
 * Exposes KeyModule's true key-set marker as a Dagger provider. One shared factory lives in a
 * holder class, and get boxes the boolean that provide fetches from KeyModule.
 */
package com.samsung.android.samsungpass.ocr.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OCRViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        /**
         * The holder's static field is initialised the first time the holder class is used, which
         * the JVM does once, so every call to create returns this same factory.
         */
        private static final OCRViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OCRViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static OCRViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }

    public static OCRViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provide() {
        return OCRViewModel_HiltModules.KeyModule.provide();
    }

    @Override // Provider
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
