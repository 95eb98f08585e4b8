/*
 * Creates a DBOperator by resolving a Context from the held provider and passing it to
 * DBOperatorModule.INSTANCE whenever get() is called.
 */
package com.samsung.android.samsungpass.di;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.DBOperator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DBOperatorModule_ProvideDBOperatorFactory implements Factory<DBOperator> {
  private final javax.inject.Provider<Context> contextProvider;

  @Override
  public DBOperator get() {
    // The Context is looked up again on each call, and the module receives it directly; nothing is
    // kept between calls.
    return provideDBOperator(contextProvider.get());
  }

  public DBOperatorModule_ProvideDBOperatorFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DBOperatorModule_ProvideDBOperatorFactory create(javax.inject.Provider<Context> contextProvider) {
    // Each call builds a new factory that holds the given provider.
    return new DBOperatorModule_ProvideDBOperatorFactory(contextProvider);
  }

  public static DBOperator provideDBOperator(Context context) {
    // A null DBOperator from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DBOperatorModule.INSTANCE.provideDBOperator(context));
  }
}
