/*
 * Handles billing-address spinner selections on the card activity. It waits until the view model's
 * address list and vault status have both emitted, then reads the type of the item at the selected
 * position. A type-2 item opens the address activity for a result. Any other item records the
 * spinner position and updates vault visibility, navigation and error styling. The listener reads
 * and writes the activity's shared fields, lastSelectedPosition and isAddressUpdated.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.AdapterView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class ItemSelectedListener(private val activity: AutoFillFormCardActivity) : AdapterView.OnItemSelectedListener {
    /**
     * Each selection adds one subscription here, and it stays until that subscription's own
     * subscriber clears the container.
     */
    val mItemSelectedDisposable = CompositeDisposable()

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // In view type 2, the navigation item's enabled state follows isChangeValid right away,
        // before the asynchronous work runs.
        if (activity.viewModel.viewType == 2) {
            activity.enableDisableNavigationItem(activity.viewModel.isChangeValid)
        }
        // combineLatest emits only once both address and vaultStatus have emitted. The pair is
        // packed into an Array<Any>, where index 0 is the address list and index 1 is the status,
        // before passing through RxUtils.asyncObservable.
        mItemSelectedDisposable.add(
            Observable.combineLatest(activity.viewModel.address, activity.viewModel.vaultStatus, BiFunction { address, status ->
                arrayOf<Any>(
                    address,
                    status
                )
            }).compose(RxUtils.asyncObservable<Array<Any>>())
                .subscribe(Consumer { latest ->
                    val type = ((latest[0] as ArrayList<*>)[position] as AutoFillFormItem).type
                    // Keeps the adapter's selection in step with the spinner position being
                    // handled.
                    activity.addressAdapter?.setSelection(position)
                    AppLog.d(AutoFillFormCardActivity.TAG, "onItemSelected - type: $type")
                    activity.isAddressUpdated = false
                    if (type == 2) {
                        SamsungAnalyticsLog.insertEvent("015", "0393")
                        val intent = Intent(SamsungPassApplicationContext.getApplicationContext(), ClassAccessHelper.getAddressActivityClass())
                        intent.putExtra("view_mode", 0)
                        // Passes the previous selection rather than the current position. This is
                        // the last position stored by the non-type-2 branch.
                        intent.putExtra("selected_item", activity.lastSelectedPosition)
                        activity.startActivityForResult(intent, 1)
                    } else {
                        // Stored so that a later type-2 selection can hand it to the address
                        // screen.
                        activity.lastSelectedPosition = activity.editCardBinding.autofillFormSpinnerItemBillingAddress.selectedItemPosition
                        // Position 0 hides the vault feature. Other positions clear the error
                        // styling and enable navigation only when isSelectedItemChanged is true.
                        if (activity.lastSelectedPosition == 0) {
                            activity.mainCardBinding.vaultFeature.visibility = View.GONE
                        } else if (activity.viewModel.isSelectedItemChanged) {
                            activity.enableDisableNavigationItem(true)
                            activity.editCardBinding.errorBillingAddress.visibility = View.GONE
                            activity.editCardBinding.autofillFormSpinnerItemBillingAddress.backgroundTintList = ColorStateList.valueOf(activity.getColor(R.color.color_black_opacity_100))
                        }
                    }
                    // Only the first combined emission is handled for this selection
                    mItemSelectedDisposable.clear()
                }))
    }

    /**
     * Clearing the selection triggers no action.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
