/*
 * Binding adapter for the imageSource attribute. It passes the bound item's type and cardType to
 * setPrivateInfoImage, which sets the picture of the image view.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.samsung.android.samsungpass.common.DataBindingAdapter.setPrivateInfoImage
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem

@BindingAdapter("imageSource")
fun setImageSource(imageView: AppCompatImageView, autoFill: AutoFillFormItem) {
    imageView.setPrivateInfoImage(autoFill.type, autoFill.cardType)
}
