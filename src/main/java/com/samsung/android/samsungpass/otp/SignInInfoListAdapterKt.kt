/*
 * View-type ids for the sign-in list; all are negative, so the decoration's 0 matches none of
 * them.
 */
package com.samsung.android.samsungpass.otp

const val ITEM_VIEW_TYPE_HEADER = -1
const val ITEM_VIEW_TYPE_ITEM = -2
const val ITEM_VIEW_TYPE_ADD = -3
