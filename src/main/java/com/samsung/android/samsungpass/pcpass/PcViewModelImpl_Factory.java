/*
 * Dagger factory for PcViewModelImpl, which takes no dependencies. get() and newInstance() build a
 * new view model on every call, while create() always returns one shared factory.
 */
package com.samsung.android.samsungpass.pcpass;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PcViewModelImpl_Factory implements Factory<PcViewModelImpl> {

    public PcViewModelImpl_Factory() {
        super();
    }

    @Override
    public PcViewModelImpl get() {
        return newInstance();
    }

    public static PcViewModelImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static PcViewModelImpl newInstance() {
        return new PcViewModelImpl();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, on the first create() call.
     * Class initialization runs only once, so concurrent first calls still share one factory.
     */
    public static final class InstanceHolder {

        private static final PcViewModelImpl_Factory INSTANCE = new PcViewModelImpl_Factory();

        public static PcViewModelImpl_Factory getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
            super();
        }
    }
}
