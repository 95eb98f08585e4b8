/*
 * Reply bundling the latest app version and download info, terms, announcement and supported app
 * and site flags, banners, inbox and push types.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * The false and empty-list defaults apply only when the constructor omits these nullable fields.
 */
@Keep
class GetAppInfoResponse(
    resultCode: String,
    resultMessage: String,
    val spassAppLatestVersion: String,
    val spassAppDownloadInfo: SpassAppDownloadInfo,
    val needTncConfirm: Boolean,
    val newAnnouncement: Boolean,
    val newSupportedApps: Boolean? = false,
    val newSupportedSites: Boolean? = false,
    val enabledSupportedApps: Boolean,
    val enabledSupportedSites: Boolean,
    val enabledSupportedSitesUsingPush: Boolean,
    val msisdnLinked: Boolean,
    val bannerInfos: ArrayList<BannerInfo>? = ArrayList(),
    val hasInboxMessages: Boolean,
    val existCI: Boolean,
    val registeredPushTypes: ArrayList<String>
) : SPassDefaultResponse(resultCode, resultMessage)
