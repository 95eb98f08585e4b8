/*
 * Builds OCRViewModel instances for Dagger: the factory keeps a provider of OCRSettings, and each
 * get call pulls a settings value from it and passes it to the constructor through newInstance.
 */
package com.samsung.android.samsungpass.ocr.viewmodel;

import com.samsung.android.samsungpass.ocr.engine.OCRSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OCRViewModel_Factory implements Factory {
    private final Provider<OCRSettings> ocrSettingsProvider;

    public OCRViewModel_Factory(Provider<OCRSettings> ocrSettingsProvider) {
        this.ocrSettingsProvider = ocrSettingsProvider;
    }

    public static OCRViewModel_Factory create(Provider<OCRSettings> ocrSettingsProvider) {
        return new OCRViewModel_Factory(ocrSettingsProvider);
    }

    public static OCRViewModel newInstance(OCRSettings oCRSettings) {
        return new OCRViewModel(oCRSettings);
    }

    @Override
    public OCRViewModel get() {
        // The provider is asked again on every call, so whether view models share one OCRSettings
        // depends on that provider's own binding scope, not on this factory.
        return newInstance((OCRSettings) this.ocrSettingsProvider.get());
    }
}
