/*
 * Holds one push notification payload decoded by Gson and resolves its display strings on demand.
 * Each getter returns a stored text if one is set; otherwise it looks up the named string
 * resource, optionally formatted with the app name. A notification is warranted only when title,
 * content and deeplink all resolve to non-empty text.
 */
package com.samsung.android.samsungpass.receiver.fcm

data class FcmData(
    val contentType: Int = -1,
    val deeplink: String? = null,
    val titleStringId: String? = null,
    val contentStringId: String? = null,
    val descriptionId: String? = null,
    val needAppNameForTitle: Boolean = false,
    val needAppNameForContent: Boolean = false,
    val needAppNameForDescription: Boolean = false
) {
    /**
     * Nothing in this class assigns these fields. Gson fills fields by name through reflection, so
     * a payload key of the same name would set one, and that value then overrides the resource
     * lookup.
     */
    private var title: String? = null
    private var content: String? = null
    private var description: String? = null

    fun getTitle(): String? {
        return title ?: FcmUtil.getStringFromId(titleStringId, needAppNameForTitle)
    }

    fun getContent(): String? {
        return content ?: FcmUtil.getStringFromId(contentStringId, needAppNameForContent)
    }

    fun getDescription(): String? {
        return description ?: FcmUtil.getStringFromId(descriptionId, needAppNameForDescription)
    }

    fun getNeedNotification(): Boolean {
        return !(getTitle().isNullOrEmpty() || getContent().isNullOrEmpty() || deeplink.isNullOrEmpty())
    }

    override fun toString(): String {
        return "title:${getTitle()}, content:${getContent()}, deeplink:$deeplink, needNotification:${getNeedNotification()} " +
                "titleStringId:$titleStringId, contentStringId:$contentStringId, needAppName:$needAppNameForTitle/$needAppNameForContent"
    }
}
