/*
 * Hilt module that maps qualifier annotations to the standard coroutine dispatchers and combines
 * them into a DispatcherProvider. Each dispatcher is provided under its own qualifier so a class
 * can inject one directly. The provider method receives all four through those same qualifiers.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.common.util.DefaultDispatcherProvider
import com.samsung.android.samsungpass.common.util.DispatcherProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object CoroutineDispatcherModule {
    @Provides
    @MainDispatcher
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    @MainImmediateDispatcher
    fun providesMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    @Provides
    @DefaultDispatcher
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * All four arguments share one type, so the compiler cannot catch a swap. They must reach
     * DefaultDispatcherProvider in the order main, mainImmediate, default, io.
     */
    @Provides
    fun providesDefaultDispatcherProvider(
            @MainDispatcher main: CoroutineDispatcher,
            @MainImmediateDispatcher mainImmediate: CoroutineDispatcher,
            @DefaultDispatcher default: CoroutineDispatcher,
            @IoDispatcher io: CoroutineDispatcher
    ): DispatcherProvider =
            DefaultDispatcherProvider(
                    main,
                    mainImmediate,
                    default,
                    io
            )

    /**
     * This binding is declared after its use above, which is fine because Hilt resolves bindings
     * by qualifier and type, not by position.
     */
    @Provides
    @IoDispatcher
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
