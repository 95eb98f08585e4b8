package com.samsung.android.samsungpass.pcpass;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class PcViewModelImpl_Factory implements k_2<PcViewModelImpl> {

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
     * The nested class is initialized only on first use, so INSTANCE is built once, when create()
     * is first called.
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
