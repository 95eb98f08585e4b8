/*
 * Gson maps the annotated fields from JSON, while titleLang and detailType are matched by their
 * own field names.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.text.Html
import com.google.gson.annotations.SerializedName

data class AgreementData(
    @SerializedName("id")
    val id: Int,
    var titleLang: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    var detailType: String = "1",
    @SerializedName("uri")
    val detail: String,
    @SerializedName("mandatory")
    val mandatory: Boolean,
    @SerializedName("version")
    val version: String

) {
    /**
     * Parses titleLang behind an open <u> tag, and toString drops the markup, so this returns
     * titleLang's plain text with HTML entities decoded.
     */
    val systemLanguageTitle: String?
        get() {
            return Html.fromHtml("<u>$titleLang").toString()
        }
}
