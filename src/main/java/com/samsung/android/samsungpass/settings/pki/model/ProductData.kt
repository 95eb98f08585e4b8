/*
 * Holds one product record, built either directly or from a PkiResultFactory whose image is read
 * from marketingImageFd through FileUtil.readPacelFd. equals and hashCode are written out so the
 * image is compared by content, not by array identity.
 */
package com.samsung.android.samsungpass.settings.pki.model

import com.samsung.android.samsungpass.base.common.utils.FileUtil
import scpm.PkiResultFactory

data class ProductData(
    val modelCode: String = "",
    val marketingName: String? = "",
    val marketingImage: ByteArray?,
    val modifiedDate: String = ""
) {
    constructor(dataSet: PkiResultFactory) : this(
        dataSet.modelCode,
        dataSet.marketingName,
        FileUtil.readPacelFd(dataSet.marketingImageFd),
        dataSet.modifiedDate
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductData

        if (modelCode != other.modelCode) return false
        if (marketingName != other.marketingName) return false
        // Two null images count as equal, and a null image never equals a non-null one.
        if (marketingImage != null) {
            if (other.marketingImage == null) return false
            if (!marketingImage.contentEquals(other.marketingImage)) return false
        } else if (other.marketingImage != null) return false
        if (modifiedDate != other.modifiedDate) return false

        return true
    }

    /**
     * Matches equals by hashing the image contents. For example, all default fields with a null
     * image give 0, because the empty string hashes to 0 at each step.
     */
    override fun hashCode(): Int {
        var result = modelCode.hashCode()
        result = 31 * result + (marketingName?.hashCode() ?: 0)
        result = 31 * result + (marketingImage?.contentHashCode() ?: 0)
        result = 31 * result + modifiedDate.hashCode()
        return result
    }

    /**
     * Leaves out the image bytes and reports only whether they are non-empty, which prints null
     * when there is no image.
     */
    override fun toString(): String {
        return "modelCode:$modelCode, " +
                "marketingName:$marketingName, " +
                "modifiedDate:$modifiedDate, " +
                "marketingImageIsNotEmpty:${marketingImage?.isNotEmpty()}"
    }
}
