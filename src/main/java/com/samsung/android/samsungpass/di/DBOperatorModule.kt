/*
 * Hilt module in the singleton component that supplies DBOperator by passing the application
 * context, not an activity context, to DBOperator.getInstance.
 */
package com.samsung.android.samsungpass.di

import android.content.Context
import com.samsung.android.samsungpass.common.db.DBOperator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DBOperatorModule {
    @Provides
    fun provideDBOperator(@ApplicationContext context: Context): DBOperator {
        return DBOperator.getInstance(context)
    }
}
