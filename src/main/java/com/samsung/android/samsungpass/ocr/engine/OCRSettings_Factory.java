package com.samsung.android.samsungpass.ocr.engine;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class OCRSettings_Factory implements k_2 {

    /**
     * Holder idiom: the single factory is built by class initialization on the first create call.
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
        // Every call returns a new OCRSettings; only the factory is shared.
        return newInstance();
    }

    public static OCRSettings_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static OCRSettings newInstance() {
        return new OCRSettings();
    }
}
