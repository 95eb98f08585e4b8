package com.samsung.android.samsungpass.di;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Stateless factory for AutoFillFormDBManager. It has no fields, so one shared instance from
 * InstanceHolder serves every caller.
 */
@c_2
@m_2
@n_2
public final class AutoFillDbModule_ProvideAutoFillFormDbManagerFactory implements k_2<AutoFillFormDBManager> {
  /**
   * Nothing is kept between calls, so each get() asks the module again.
   */
  @Override
  public AutoFillFormDBManager get() {
    return provideAutoFillFormDbManager();
  }

  public static AutoFillDbModule_ProvideAutoFillFormDbManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static AutoFillFormDBManager provideAutoFillFormDbManager() {
    return j_2.d(AutoFillDbModule.INSTANCE.provideAutoFillFormDbManager());
  }

  /**
   * This holder class is initialized on first use, so the shared factory is created lazily and
   * exactly once.
   */
  public static final class InstanceHolder {
    private static final AutoFillDbModule_ProvideAutoFillFormDbManagerFactory INSTANCE = new AutoFillDbModule_ProvideAutoFillFormDbManagerFactory();

    private InstanceHolder() {}

    public static AutoFillDbModule_ProvideAutoFillFormDbManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
