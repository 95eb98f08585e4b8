/*
 * Limits annotated String values to the two digital ID type constants, checked at compile time
 * only.
 */
package com.samsung.android.samsungpass.passservice.di.constants

import androidx.annotation.StringDef

@StringDef(DIConstants.TYPE_CERTIFICATE, DIConstants.TYPE_MDL)
@Retention(AnnotationRetention.SOURCE)
annotation class DigitalIdType
