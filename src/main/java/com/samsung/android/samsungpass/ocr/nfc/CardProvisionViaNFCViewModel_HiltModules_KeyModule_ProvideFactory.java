/*
 * Supplies the key-set entry for CardProvisionViaNFCViewModel by delegating to
 * KeyModule.provide(), through one shared, stateless factory object.
 */
package com.samsung.android.samsungpass.ocr.nfc;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CardProvisionViaNFCViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    /**
     * Lazy holder: INSTANCE is built on first use of this class, which create() triggers.
     */
    public static final class InstanceHolder {
        private static final CardProvisionViaNFCViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardProvisionViaNFCViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static CardProvisionViaNFCViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public Boolean get() {
        return provide();
    }

    public static CardProvisionViaNFCViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Delegates so the module method stays the single source of the value.
     */
    public static boolean provide() {
        return CardProvisionViaNFCViewModel_HiltModules.KeyModule.provide();
    }
}
