/*
 * Holds the fields of an update check result, all nullable and mutable, plus a semicolon-joined
 * summary and a toString that lists every field.
 */
package com.samsung.android.samsungpass.common.appupdate

import androidx.annotation.Keep

@Keep
data class StubData(
    var appId: String? = null,
    var resultCode: String? = null,
    var resultMsg: String? = null,
    var versionCode: String? = null,
    var versionName: String? = null,
    var contentSize: String? = null,
    var productId: String? = null,
    var productName: String? = null,
    var downloadURI: String? = null,
    var signature: String? = null) {

    /**
     * Joins six fields as productName;appId;productId;versionCode;versionName;contentSize, leaving
     * out resultCode, resultMsg, downloadURI and signature; a null field shows as the text null.
     */
    val appInfoString: String
        get() = productName + ";" + appId + ";" + productId + ";" + versionCode + ";" + versionName + ";" + contentSize

    /**
     * Writes all ten fields by hand in declaration order, so adding or renaming a field means
     * editing this text too.
     */
    override fun toString(): String {
        return "StubData(appId=$appId, " +
                "resultCode=$resultCode, " +
                "resultMsg=$resultMsg, " +
                "versionCode=$versionCode, " +
                "versionName=$versionName, " +
                "contentSize=$contentSize, " +
                "productId=$productId, " +
                "productName=$productName, " +
                "downloadURI=$downloadURI, " +
                "signature=$signature)"
    }
}
