/*
 * Shows the user's digital keys as a dashboard card, rebuilding a list of key rows each time the
 * view model's digital key stream emits, and switching to an empty-state layout when the list is
 * empty or the stream fails. The subscription starts in onAttachedToWindow and is held in the
 * inherited compositeDisposable. Each emission clears the list and inflates one row per key,
 * loading brand background and logo images through Glide with per-brand fallback drawables. Row
 * styling depends on key status and night mode. Taps on rows or on the empty state build deep-link
 * intents and launch them through the view model's launcher.
 */
package com.samsung.android.samsungpass.digitalkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.TabletLayoutUtils
import com.samsung.android.samsungpass.databinding.ViewDigitalKeyDashboardCardBinding
import com.samsung.android.samsungpass.databinding.ViewDigitalKeyDashboardCardKeyRowItemBinding
import com.samsung.android.samsungpass.main.dashboard.cardview.DashboardCardView
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * onFinishInflate must run before onAttachedToWindow, because binding is only assigned there and
 * reading the lateinit property earlier would throw.
 */
class DigitalKeyDashboardCard(context: Context, attributeSet: AttributeSet) :

    DashboardCardView(context, attributeSet) {

    companion object {

        private const val TAG = "DigitalKeyDashboardCard"
        /**
         * The scheme and the two hosts below form the add and detail deep-link URIs built in the
         * click handlers.
         */
        private const val DEEP_LINK_SCHEME = "samsungdigitalkey"
        private const val DEEP_LINK_ACTION = "android.samsung.intent.action.DEEP_LINK"
        private const val DEEP_LINK_HOST_ADD_KEY = "add"
        private const val DEEP_LINK_HOST_DETAIL = "detail"
        /**
         * Only ACTIVE is styled as enabled, and every other status string, including unknown ones,
         * gets the dimmed style in setKeyStatus.
         */
        const val KEY_STATUS_ACTIVE = "ACTIVE"
        const val KEY_STATUS_UNTRACKED = "UNTRACKED"
        const val KEY_STATUS_TERMINATED = "TERMINATED"
        /**
         * Alpha applied to a row's brand background and logo: full opacity for active keys, one
         * third opacity otherwise.
         */
        const val ALPHA_CARD_ENABLED = 1f
        const val ALPHA_CARD_DISABLED = 0.33f
        const val REQUEST_CODE_DIGITAL_KEY = 6875
    }

    private lateinit var binding: ViewDigitalKeyDashboardCardBinding

    /**
     * Mirrors the keys currently shown as rows, and is cleared together with the row views in
     * removeAllItems so the two stay in step.
     */
    private val currentKeyModels = mutableListOf<KeyModel>()

    /**
     * Recomputed on each attach, and true when the tablet list margin for the hosting Activity is
     * above zero.
     */
    private var isTablet = false
    /**
     * Read once when the card is constructed, so a later account change is only picked up by a
     * newly created card.
     */
    private val isKidAccount: Boolean = SamsungAccountHelper.getInstance().isKidsAccount

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to the children this view has already inflated, and every other method reaches the
        // layout through this binding.
        binding = ViewDigitalKeyDashboardCardBinding.bind(this)
    }

    override fun getCardResId(): Int {
        return R.id.dashboard_digitalKey_card_view
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The safe cast passes null when the card's context is not an Activity.
        isTablet = TabletLayoutUtils.getTabletListMargin(context as? Activity) > 0
        // Both the empty-state layout and the info icon open the add-key deep link.
        binding.noItemLayout.setOnClickListener {
            onClickViewSupportedBrands()
        }
        binding.ivInfo.setOnClickListener {
            onClickViewSupportedBrands()
        }
        // Adding the subscription to the inherited compositeDisposable lets it be disposed with
        // the card's other subscriptions instead of outliving the view.
        compositeDisposable.add(subscribeDigitalKey())

        // Dim the card for kids accounts
        if (isKidAccount) {
            with(binding.digitalkey) {
                // Only the direct children of the digitalkey container are dimmed, to 0.4 alpha,
                // and nothing here resets them to full opacity.
                for (index in 0 until childCount) {
                    getChildAt(index).alpha = 0.4f
                }
            }
        }
    }

    /**
     * Returns the Disposable, with next, error and completion events routed to the three handlers
     * below.
     */
    private fun subscribeDigitalKey() =
        viewModel.digitalKeysSubject
            .subscribe(
                ::onSubscribeNext,
                ::onSubscribeError,
                ::onSubscribeComplete
            )

    /**
     * get digitalKeys data success
     */
    private fun onSubscribeNext(keys: List<KeyModel>) {
        val isExistKey = keys.isNotEmpty()
        AppLog.i(TAG, "subscribeDigitalKey onNext - isExistKey=$isExistKey")

        // Clearing first makes each emission replace the list rather than add to it, so repeated
        // emissions never duplicate rows.
        removeAllItems()
        switchKeyLayout(isExistKey)

        if (isExistKey) {
            // Each row is inserted at index 0, so rows show in reverse list order: keys [A, B, C]
            // appear top to bottom as C, B, A, while currentKeyModels keeps the order A, B, C.
            for (keyModel in keys) {
                val keyView = createKeyView(LayoutInflater.from(context), keyModel)
                addKeyView(keyView, null)
                currentKeyModels.add(keyModel)
            }
        }
    }

    /**
     * get digitalKeys data error
     */
    private fun onSubscribeError(e: Throwable) {
        AppLog.e(TAG, "subscribeDigitalKey onError - ${e.message}")

        // On error the list is emptied and the empty state is shown, just as for an empty
        // emission.
        removeAllItems()
        switchKeyLayout(false)
    }

    /**
     * get digitalKeys data complete
     */
    private fun onSubscribeComplete() {
        // Completion leaves the last rows in place, and no further emissions follow it.
        AppLog.i(TAG, "subscribeDigitalKey onCompleted")
    }

    /**
     * show key layout
     * @param isExistKey result of exist key
     */
    private fun switchKeyLayout(isExistKey: Boolean) {
        binding.run {
            // The two groups are always opposite, so exactly one of the empty state and the key
            // list is visible.
            noItemViews.visibility = if (isExistKey) View.GONE else View.VISIBLE
            groupKeyListViews.visibility = if (isExistKey) View.VISIBLE else View.GONE
        }
    }

    /**
     * bind key list view
     * @param layoutInflater view inflater
     * @param keyModel key to show
     * @return key list view
     */
    private fun createKeyView(
        layoutInflater: LayoutInflater,
        keyModel: KeyModel
    ): View {
        // The row is inflated with attachToParent set to false, so it comes back detached and
        // addKeyView adds it to the list.
        val bindingKey =
            DataBindingUtil.inflate<ViewDigitalKeyDashboardCardKeyRowItemBinding>(
                layoutInflater, R.layout.view_digital_key_dashboard_card_key_row_item,
                binding.keyListLinear, false
            )

        bindingKey.run {
            val brandBgImageView = brandLogoBg
            // Both images follow the same pattern: a night-aware URL, with the brand's bundled
            // drawable shown while loading and on failure; an unknown brand gets a null fallback.
            loadImageUrlInto(
                brandBgImageView,
                getBrandBackgroundUrl(keyModel, context),
                getDefaultBrandBackgroundDrawable(keyModel.brand)
            )

            val brandLogoImgView = brandLogo
            loadImageUrlInto(
                brandLogoImgView,
                getBrandLogoUrl(keyModel, context),
                getDefaultDigitalKeyCardLogoDrawable(keyModel.brand)
            )

            keyName.text = keyModel.title
            // An empty memo hides the field entirely, so it takes no space in the row.
            if (keyModel.memo.isEmpty()) {
                keyMemo.visibility = View.GONE
            } else {
                keyMemo.visibility = View.VISIBLE
                keyMemo.text = keyModel.memo
            }

            // Runs after the text and images are set, and overrides their colours and alpha
            // according to status.
            setKeyStatus(keyStatus, brandBgImageView, brandLogoImgView, keyName, keyMemo, keyModel)

            tag = keyModel.keyId
            // The listener captures this row's keyModel, so each row opens the detail link for its
            // own key.
            root.setOnClickListener {
                onClickDigitalKeyItem(keyModel)
            }
        }

        return bindingKey.root
    }

    private fun loadImageUrlInto(
        imageView: AppCompatImageView,
        imgPath: String,
        defaultImg: Drawable? = null
    ) {
        // Placeholder and error share the same fallback drawable, so a failed load looks the same
        // as a load in progress.
        Glide.with(context)
            .load(imgPath)
            .placeholder(defaultImg)
            .error(defaultImg)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(imageView)
    }

    private fun getBrandBackgroundUrl(keyModel: KeyModel, context: Context): String {
        // In night mode the night URL is preferred, and the day URL is used when the night one is
        // null.
        val imgUrl: String? = if (context.isNightMode()) {
            keyModel.background?.backgroundNight ?: keyModel.background?.background
        } else {
            keyModel.background?.background
        }
        return imgUrl ?: ""
    }

    private fun getBrandLogoUrl(keyModel: KeyModel, context: Context): String {
        // Uses the same night-then-day fallback as the background, applied to the logo's origin
        // fields.
        val imgUrl: String? = if (context.isNightMode()) {
            keyModel.logo?.originNight ?: keyModel.logo?.origin
        } else {
            keyModel.logo?.origin
        }
        return imgUrl ?: ""
    }

    private fun getDefaultBrandBackgroundDrawable(brandName: String): Drawable? {
        // Matches on KeyBrand.value rather than the enum name, so a brand string must equal one of
        // those values exactly; any other brand yields null.
        return when (brandName) {
            KeyBrand.BMW.value -> context.getDrawable(R.drawable.dk_card_bg_bmw_bg)
            KeyBrand.GENESIS.value -> context.getDrawable(R.drawable.dk_card_bg_genesis)
            KeyBrand.AUGUST.value -> context.getDrawable(R.drawable.dk_card_bg_august)
            KeyBrand.GATEMAN.value -> context.getDrawable(R.drawable.dk_card_bg_gateman)
            KeyBrand.YALE.value -> context.getDrawable(R.drawable.dk_card_bg_yale)
            KeyBrand.GALA.value -> context.getDrawable(R.drawable.dk_card_bg_default_bg)
            else -> null
        }
    }

    private fun getDefaultDigitalKeyCardLogoDrawable(brandName: String): Drawable? {
        return when (brandName) {
            KeyBrand.BMW.value -> context.getDrawable(R.drawable.dk_card_logo_bmw)
            KeyBrand.GENESIS.value -> context.getDrawable(R.drawable.dk_card_logo_genesis)
            KeyBrand.AUGUST.value -> context.getDrawable(R.drawable.dk_card_logo_gala)
            KeyBrand.GATEMAN.value -> context.getDrawable(R.drawable.dk_card_logo_gateman)
            KeyBrand.YALE.value -> context.getDrawable(R.drawable.dk_card_logo_yale)
            KeyBrand.GALA.value -> context.getDrawable(R.drawable.dk_card_logo_gala)
            else -> null
        }
    }

    private fun Context.isNightMode(): Boolean {
        // Masks out the night bits of uiMode, so for example uiMode 0x21 masked with 0x30 gives
        // 0x20, which equals UI_MODE_NIGHT_YES.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
    }

    private fun isFingerprintEnabled(): Boolean {
        val isEnabledFp = BiometricUtils.isEnabledStateForLocalAuth(
            "Fingerprint"
        )
        AppLog.i(TAG, "checkFingerprint $isEnabledFp")
        return isEnabledFp
    }

    /**
     * onClick event for each key item
     * @param keyModel clicked key
     */
    private fun onClickDigitalKeyItem(keyModel: KeyModel) {
        AppLog.i(TAG, "onClickDigitalKeyItem : ${keyModel.keyId}")
        // Builds a detail URI whose path is the key type in lower case, so type "CAR" becomes path
        // "car".
        val i = Intent(DEEP_LINK_ACTION)
        i.data = Uri.Builder()
            .scheme(DEEP_LINK_SCHEME)
            .authority(DEEP_LINK_HOST_DETAIL)
            .appendPath(keyModel.type.lowercase(Locale.getDefault()))
            .build()
        // The key id travels as the extra_keyId extra, and the safe cast means nothing is launched
        // when the view model's launcher is not an ActivityResultLauncher.
        i.putExtra("extra_keyId", keyModel.keyId)
        (viewModel.digitalKeyLauncher as? ActivityResultLauncher<Intent>)?.launch(i)
    }

    /**
     * onClick event for no digitalkey view
     */
    private fun onClickViewSupportedBrands() {
        AppLog.i(TAG, "onClickViewSupportedBrands")
        // Uses the same action and scheme as the detail link, but with the add host and no path or
        // extras.
        val i = Intent(DEEP_LINK_ACTION)
        i.data = Uri.Builder()
            .scheme(DEEP_LINK_SCHEME)
            .authority(DEEP_LINK_HOST_ADD_KEY)
            .build()
        (viewModel.digitalKeyLauncher as? ActivityResultLauncher<Intent>)?.launch(i)
    }

    private fun addKeyView(keyView: View, index: Int?) {
        // Every caller in this card passes null, so rows always go to the top of the list.
        if (index != null)
            binding.keyListLinear.addView(keyView, index)
        else
            binding.keyListLinear.addView(keyView, 0)
    }

    private fun removeAllItems() {
        binding.keyListLinear.removeAllViews()
        currentKeyModels.clear()
    }

    private fun setKeyStatus(
        keyStatus: MaxSizeTextView,
        brandBg: AppCompatImageView,
        brandLogo: AppCompatImageView,
        keyName: MaxSizeTextView,
        keyMemo: MaxSizeTextView,
        keyModel: KeyModel
    ) {
        // This is an exact, case-sensitive string match, so "active" in lower case gets the
        // disabled style.
        if (keyModel.status == KEY_STATUS_ACTIVE) {
            keyStatus.visibility = View.GONE
            keyName.setTextColor(ContextCompat.getColor(context, R.color.dk_card_title_color))
            keyMemo.setTextColor(ContextCompat.getColor(context, R.color.dk_card_memo_color))
            brandBg.alpha = ALPHA_CARD_ENABLED
            brandLogo.alpha = ALPHA_CARD_ENABLED
        } else {
            keyStatus.visibility = View.VISIBLE
            // The status label is shown only for keys that are not active.
            keyStatus.text = convertToStatusString(keyModel.status)
            keyName.setTextColor(ContextCompat.getColor(context, R.color.dk_card_title_color_disabled))
            keyMemo.setTextColor(ContextCompat.getColor(context, R.color.dk_card_memo_color_disabled))
            brandBg.alpha = ALPHA_CARD_DISABLED
            brandLogo.alpha = ALPHA_CARD_DISABLED
        }
    }

    private fun convertToStatusString(status: String): String {
        // UNTRACKED and any unrecognized status both show the inactive label, and only TERMINATED
        // shows the deleted label.
        return when (status) {
            KEY_STATUS_UNTRACKED -> {
                context.resources.getString(R.string.digital_key_status_inactive)
            }
            KEY_STATUS_TERMINATED -> {
                context.resources.getString(R.string.digital_key_status_deleted)
            }
            else -> {
                context.resources.getString(R.string.digital_key_status_inactive)
            }
        }
    }
}
