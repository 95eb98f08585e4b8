/*
 * Immutable record of one certificate's display fields and status, made parcelable so it can be
 * passed between Android components in Intent extras or Bundles.
 */
package com.samsung.android.samsungpass.certificate.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CertificateDataModel(
    val name: String,
    val expiryDate: String,
    val publisher: String,
    val validate: Int,
    val serialNumber: String,
    val isPreferredSimChanged: Boolean,
): Parcelable
