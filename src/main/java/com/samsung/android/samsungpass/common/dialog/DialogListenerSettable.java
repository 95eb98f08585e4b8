/*
 * Lets a dialog receive a DialogFactory.DialogResultListener after it is created; the interface is
 * package-private, so only classes in this package can implement it.
 */
package com.samsung.android.samsungpass.common.dialog;

interface DialogListenerSettable {
    void setListener(DialogFactory.DialogResultListener listener);
}
