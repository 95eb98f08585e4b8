/*
 * Lets a layout bind an AppInfo to an ImageView through an "icon" attribute, loading the installed
 * app's icon with Glide.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.samsung.android.samsungpass.websignin.model.AppInfo

import com.bumptech.glide.load.engine.DiskCacheStrategy

@BindingAdapter("icon")
fun ImageView.setIcon(item: AppInfo) {
    // getApplicationIcon runs on the calling thread and throws NameNotFoundException when the
    // package is not installed.
    Glide.with(context)
        .load(context.packageManager.getApplicationIcon(item.packageName))
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(this)
}
