package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.DBOperator;

import oj.c_2;
import oj.j_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for DBOperator. It needs a Context, so each create() makes a new instance that holds the
 * provider.
 */
@c_2
@m_2
@n_2
public final class DBOperatorModule_ProvideDBOperatorFactory implements k_2<DBOperator> {
  private final dl.c_2<Context> contextProvider;

  @Override
  public DBOperator get() {
    // The Context is resolved only here, at the moment a DBOperator is requested.
    return provideDBOperator(contextProvider.get());
  }

  public DBOperatorModule_ProvideDBOperatorFactory(dl.c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DBOperatorModule_ProvideDBOperatorFactory create(dl.c_2<Context> contextProvider) {
    return new DBOperatorModule_ProvideDBOperatorFactory(contextProvider);
  }

  public static DBOperator provideDBOperator(Context context) {
    return j_2.d(DBOperatorModule.INSTANCE.provideDBOperator(context));
  }
}
