package com.samsung.android.samsungpass.common.util

import javax.inject.Inject
import vo.c0_2

/**
 * Exposes the four constructor values unchanged as the DispatcherProvider properties.
 */
class DefaultDispatcherProvider @Inject constructor(
    override val main: c0_2,
    override val mainImmediate: c0_2,
    override val default: c0_2,
    override val io: c0_2,
): DispatcherProvider
