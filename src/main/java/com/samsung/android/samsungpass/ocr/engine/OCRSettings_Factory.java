/*
 * Supplies OCRSettings through Dagger's Factory interface, using one shared factory object that
 * holds no state.
 */
package com.samsung.android.samsungpass.ocr.engine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OCRSettings_Factory implements Factory {

    /**
     * The holder class is initialized on the first create() or getInstance() call, which builds
     * INSTANCE lazily and exactly once.
     */
    public static final class InstanceHolder {
        private static final OCRSettings_Factory INSTANCE = new OCRSettings_Factory();

        private InstanceHolder() {
        }

        public static OCRSettings_Factory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public OCRSettings get() {
        return newInstance();
    }

    public static OCRSettings_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static OCRSettings newInstance() {
        return new OCRSettings();
    }
}
