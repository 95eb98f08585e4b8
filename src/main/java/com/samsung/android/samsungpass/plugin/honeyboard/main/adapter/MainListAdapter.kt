/*
 * Shows the keyboard plugin's list of saved entries and a detail panel that takes its place when
 * an entry is tapped, all inside one HoneyboardMainBinding. Creating and binding rows is handed to
 * the AdapterDelegate registered for each view type, and the delegate receives the click lambdas
 * defined here. A row tap collapses the list and, 200 ms later, fills the shared detail views
 * through the updateLayoutFor...DetailView method that matches the entry. Taps in the detail panel
 * commit text through boardCallback or, for edit and delete, start activities through launchPass.
 * Toggling mainLayout and detailLayout visibility switches between list mode and detail mode.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.plugin.honeyboard.HoneyboardConfigure
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardMainBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate.AdapterDelegate
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.GeneralViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable
import com.samsung.android.samsungpass.plugin.honeyboard.utils.FrameworkUtils
import com.samsung.android.samsungpass.plugin.honeyboard.utils.HbdVoiceAssistantStrGenerator
import com.samsung.android.samsungpass.plugin.honeyboard.utils.IntentUtils
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs
import com.samsung.android.samsungpass.plugin.honeyboard.utils.UiUtils
import io.reactivex.rxjava3.core.Observable

/**
 * List adapter that routes row creation and binding to adapterDelegates and handles the detail
 * panel, edit and delete actions itself; adapterDelegates is keyed by the same values that
 * getItemViewType returns.
 */
class MainListAdapter(
    context: Context,
    type: HoneyBoardViewModel.ViewType,
    binding: HoneyboardMainBinding,
    itemClickListener: ItemClickListener,
    boardCallback: PluginBoardCallback,
    private val adapterDelegates: Map<Int, AdapterDelegate<List<Contents.Content>>>
) :
    ContentListAdapter<HoneyboardMainBinding>(context, type, binding, itemClickListener, boardCallback) {
    private val tag = MainListAdapter::class.java.simpleName

    /**
     * No-op highlighter handed to every delegate bind, so rows get no text highlighting from this
     * adapter.
     */
    private val textHighlighter: (TextView) -> Unit = { _ -> }
    /**
     * Chooses an action from item.viewType: -1 starts the add flow; -2 and 0 cast to SignIn, 1 to
     * Card, 2 to Address and 3 to Note. The detail update is posted to the main looper with a 200
     * ms delay, so collapseExpandedView(i) at the end always runs first. Any other view type only
     * collapses.
     */
    private val onItemClick: (Contents.Content, RecyclerView.ViewHolder, Int) -> Unit = { item, holder, i ->
        when (item.viewType) {
            -1 -> {
                try {
                    // type.addAction is both the analytics key and the action of the add-autofill
                    // intent, so the two always agree.
                    val action = type.addAction
                    insertSamsungAnalyticsEventLog(action)
                    launchPass(IntentUtils.getIntentForAddingAutofill(context, action))
                } catch (e: ActivityNotFoundException) {
                    Log.e("HBDPI", tag, "Activity don't exist")
                }
            }

            -2, 0 -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    updateLayoutForDetailView(item as Contents.SignIn)
                }, 200)
            }

            1 -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    updateLayoutForCardDetailView(item as Contents.Card, holder as GeneralViewHolder)
                }, 200)
            }

            2 -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    updateLayoutForAddressDetailView(item as Contents.Address, holder as GeneralViewHolder)
                }, 200)
            }

            3 -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    updateLayoutForNoteDetailView(item as Contents.Note, holder as GeneralViewHolder)
                }, 200)
            }
        }
        collapseExpandedView(i)
    }
    /**
     * Sign-in entries (-2, 0) open the sign-in editor with their srcType. Card, address and note
     * entries (1, 2, 3) share the general editor, which receives type.addAction from the adapter
     * and not a value taken from the item.
     */
    private val onEditClick: (View, Contents.Content) -> Unit = { _, item ->
        when (item.viewType) {
            -2, 0 -> {
                SamsungAnalyticsLogs.insertEvent(
                    "PS029",
                    "PS0187"
                )
                openSignInEditActivity((item as Contents.SignIn).srcType, item.id.toLong())
            }

            1, 2, 3 -> openGeneralEditActivity(item.id.toLong())
        }
    }
    /**
     * Both branches show a confirmation dialog and then call makeDeleteButtonDisable on the tapped
     * view. The delete itself only happens from the dialog's positive button. Sign-in entries also
     * pass srcType and title so the message can name the site.
     */
    private val onDeleteClick: (View, Contents.Content) -> Unit = { view, item ->
        when (item.viewType) {
            -2, 0 -> {
                SamsungAnalyticsLogs.insertEvent(
                    "PS029",
                    "PS0188"
                )
                item as Contents.SignIn
                // The getDbType call converts the view type into the storage type the delete
                // intent expects, for example view type 0 becomes DB_TYPE_SIGN_IN = 0.
                showDeleteDialog(item.srcType, item.title, item.id.toLong(), getDbType(item.viewType))
                makeDeleteButtonDisable(view)
            }

            1, 2, 3 -> {
                showDeleteDialog(item.id.toLong(), getDbType(item.viewType))
                makeDeleteButtonDisable(view)
            }
        }
    }

    /**
     * Overload for card, address and note entries. srcType -1 is never 3, so the cancel and
     * confirm analytics take the "PS0189" and "PS0190" branches.
     */
    private fun showDeleteDialog(itemId: Long, dbType: Int) {
        showDeleteDialog(-1, null, itemId, dbType)
    }

    /**
     * Builds a cancelable confirmation dialog whose message depends on dbType. Confirming closes
     * the detail panel and then launches the delete intent. The inherited dialog field holds the
     * dialog while it is showing and is set back to null on dismiss.
     */
    private fun showDeleteDialog(srcType: Int, webName: String?, itemId: Long, dbType: Int) {
        val dialog = GeneralDialog(context).create()
        // Brand string used by the website message; Feature.needGalaxyBrand() picks between two
        // resource variants.
        val brandName = dialog.context.getString(if (Feature.needGalaxyBrand()) R.string.plugin_bee_name_jpn else R.string.plugin_bee_name)
        when (dbType) {
            DB_TYPE_SIGN_IN -> {
                // srcType 3 uses the fixed sign-in question. Any other srcType formats webName and
                // brandName into the website template. webName can be null only through the
                // overload, which never reaches this branch.
                val description: String = if (srcType == 3) {
                    dialog.context.getString(R.string.delete_sign_in_info_q)
                } else {
                    val website_delete_description =
                        dialog.context.getString(R.string.website_delete_description)
                    java.lang.String.format(website_delete_description, webName, brandName)
                }
                dialog.setMessage(description)
            }

            DB_TYPE_NOTE -> dialog.setMessage(dialog.context.getString(R.string.autofill_form_note_delete_msg))

            DB_TYPE_CARD -> dialog.setMessage(dialog.context.getString(R.string.autofill_form_card_delete_msg))

            else -> dialog.setMessage(dialog.context.getString(R.string.autofill_form_address_delete_msg))
        }
        // The window type is set before show() so the dialog window is created as an input-method
        // dialog.
        dialog.window?.setType(WindowManager.LayoutParams.TYPE_INPUT_METHOD_DIALOG)
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, dialog.context.getString(R.string.cancel)) { di, _ ->
            SamsungAnalyticsLogs.insertEvent(
                "PS029",
                if (srcType == 3) "PS0191" else "PS0189"
            )
            di.dismiss()
        }
        // closeDetailView runs before the intent is launched, so the adapter is back in list mode
        // when the delete activity starts.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, dialog.context.getString(R.string.action_delete)) { _, _ ->
            Log.i("HBDPI", tag, "Delete srcType:$srcType, id:$itemId")
            SamsungAnalyticsLogs.insertEvent(
                "PS029",
                if (srcType == 3) "PS0192" else "PS0190"
            )
            closeDetailView()
            launchPass(IntentUtils.getIntentForDeletingAutofill(dialog.context, dbType, itemId))
        }
        dialog.setOnDismissListener { this.dialog = null }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        this.dialog = dialog
    }

    /**
     * Maps a row view type to a storage type. The two numberings differ for cards and notes: view
     * type 1 (card) gives DB_TYPE_CARD = 3, and view type 3 (note) gives DB_TYPE_NOTE = 1. Unknown
     * view types throw IllegalArgumentException.
     */
    private fun getDbType(type: Int): Int {
        return when (type) {
            -2, 0 -> DB_TYPE_SIGN_IN

            1 -> DB_TYPE_CARD

            2 -> DB_TYPE_ADDRESS

            3 -> DB_TYPE_NOTE

            else -> throw IllegalArgumentException("Invalid type value")
        }
    }

    /**
     * Returns to list mode and resets state the detail views may keep from the last entry: the
     * error message, the scroll position set up by ScrollingMovementMethod, and the text selection
     * turned on by the note detail view.
     */
    private fun hideDetailViewVisibility() {
        binding.apply {
            mainLayout.visibility = View.VISIBLE
            detailLayout.visibility = View.GONE
            itemDetailView.errorMessageView.visibility = View.GONE
            itemDetailView.subTitle.apply {
                scrollTo(0, 0)
                setTextIsSelectable(false)
            }
        }
    }

    /**
     * Like hideDetailViewVisibility, but also clears the show-password checkbox. If the box was
     * checked, the sign-in listener fires, hides the password text again and logs an event.
     * jumpDrawablesToCurrentState skips the checkbox animation.
     */
    private fun closeDetailView() {
        hideDetailViewVisibility()
        binding.itemDetailView.showPasswordCB.apply {
            isChecked = false
            jumpDrawablesToCurrentState()
        }
    }

    /**
     * Picks a scene and event id pair from the add action string and logs one analytics event. Any
     * action not listed, including null-free unknown strings, falls back to the "PS025" and
     * "PS0165" pair.
     */
    fun insertSamsungAnalyticsEventLog(action: String) {
        val sceneId: String
        val eventId: String
        when (action) {
            "com.samsung.android.samsungpass.action.ADDRESS" -> {
                sceneId = "PS027"
                eventId = "PS0177"
            }

            "com.samsung.android.samsungpass.action.CARDS" -> {
                sceneId = "PS026"
                eventId = "PS0174"
            }

            "com.samsung.android.samsungpass.action.SIGNINADD" -> {
                sceneId = "PS028"
                eventId = "PS0182"
            }

            else -> {
                sceneId = "PS025"
                eventId = "PS0165"
            }
        }
        SamsungAnalyticsLogs.insertEvent(sceneId, eventId)
    }

    /**
     * Replaces whatever flags the intent had with new-task, exclude-from-recents and clear-task,
     * then starts it. A missing target activity is only logged, so callers get no signal that
     * nothing opened.
     */
    fun launchPass(intent: Intent) {
        try {
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("HBDPI", tag, "Activity don't exist")
        }
    }

    private fun openGeneralEditActivity(itemId: Long) {
        launchPass(IntentUtils.getIntentForEditingPrivateInfo(context, type.addAction, itemId))
    }

    private fun openSignInEditActivity(srcType: Int, itemId: Long) {
        Log.i("HBDPI", tag, "Edit srcType:$srcType, id:$itemId")
        launchPass(IntentUtils.getIntentForEditingSignIn(context, srcType, itemId))
    }

    /**
     * Rebinds the edit and delete buttons of the detail header to the current item. Each call
     * overwrites the listeners, so only the most recently opened item is edited or deleted. Views
     * missing from detailCategoryLayout are skipped because of the safe calls.
     */
    private fun setUpDetailCategoryActions(item: Contents.Content) {
        binding.detailCategoryLayout.findViewById<FrameLayout>(R.id.action_edit)?.let {
            it.contentDescription = HbdVoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                it.context, R.string.action_edit
            )
            it.setOnClickListener { _ -> onEditClick(it, item) }
        }
        binding.detailCategoryLayout.findViewById<TextView>(R.id.action_edit_text)?.semSetButtonShapeEnabled(true)

        binding.detailCategoryLayout.findViewById<FrameLayout>(R.id.action_delete)?.let {
            it.contentDescription = HbdVoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                it.context, R.string.action_delete
            )
            it.setOnClickListener { _ -> onDeleteClick(it, item) }
        }
        binding.detailCategoryLayout.findViewById<TextView>(R.id.action_delete_text)?.semSetButtonShapeEnabled(true)
    }


    /**
     * Detail setup shared by card, address and note entries. It shows generalLayout, hides the
     * sign-in views and copies the icon drawable, title and subtitle from the tapped list row. The
     * holder must therefore still show the data of the tapped item when the delayed call runs.
     */
    private fun showDetailViewVisibility(holder: GeneralViewHolder) {
        binding.mainLayout.visibility = View.GONE
        binding.detailLayout.visibility = View.VISIBLE

        binding.itemDetailView.generalLayout.visibility = View.VISIBLE
        binding.itemDetailView.signinLayout.visibility = View.GONE
        binding.itemDetailView.showPasswordCB.visibility = View.GONE

        binding.itemDetailView.iconImage.setImageDrawable(holder.binding.iconImage.getDrawable())
        binding.itemDetailView.icon.setBackgroundResource(R.drawable.list_alphabet_background)
        val size =
            context.resources.getDimensionPixelOffset(R.dimen.hbd_list_item_icon_image_size)
        binding.itemDetailView.iconImage.layoutParams?.apply {
            height = size
            width = size
        }
        binding.itemDetailView.iconImage.visibility = View.VISIBLE
        binding.itemDetailView.iconText.visibility = View.GONE

        binding.itemDetailView.appName.text = holder.binding.title.text
        binding.itemDetailView.subTitle.text = holder.binding.subTitle.text
        binding.itemDetailView.subTitle.contentDescription = binding.itemDetailView.subTitle.text
        // Lets long subtitles scroll inside the fixed detail area; hideDetailViewVisibility resets
        // the scroll to the top.
        binding.itemDetailView.subTitle.movementMethod = ScrollingMovementMethod()
        binding.itemDetailView.closeButton.apply {
            if (DeviceUtil.isEnabledShowButtonBG(context)) {
                setBackgroundResource(R.drawable.show_button_background)
            }
            UiUtils.setTooltipText(this, contentDescription)
            // This close button only hides the detail panel. The sign-in setup replaces this
            // listener with one that calls closeDetailView.
            setOnClickListener { hideDetailViewVisibility() }
        }
    }

    /**
     * After the shared setup, a subtitle tap commits the address without its leading title. For
     * example, title "Home" with fullAddress "Home,1 Main St" commits "1 Main St". replace removes
     * every occurrence of "title," in the address, not only the first.
     */
    fun updateLayoutForAddressDetailView(item: Contents.Address, holder: GeneralViewHolder) {
        showDetailViewVisibility(holder)
        setUpDetailCategoryActions(item)
        binding.itemDetailView.subTitle.setOnClickListener {
            val address = item.fullAddress.replace(item.title + ",", "")
            boardCallback.commitText(address)
            collapseExpandedView(-1)
        }
    }

    /**
     * The subtitle shows the row's text, while a tap commits the full card number. The number is
     * decrypted on the first tap and cached in item.cardNumber, so later taps skip decryption. It
     * is then committed in formatted form through asyncObservable.
     */
    fun updateLayoutForCardDetailView(item: Contents.Card, holder: GeneralViewHolder) {
        showDetailViewVisibility(holder)
        setUpDetailCategoryActions(item)
        binding.itemDetailView.subTitle.apply {
            contentDescription =
                context.getString(R.string.autofill_form_card_number) + ", " + binding.itemDetailView.subTitle.text
            setOnClickListener {
                if (TextUtils.isEmpty(item.cardNumber)) {
                    item.cardNumber = FrameworkUtils.decrypt(item.encryptedNumber)
                }
                Observable.just(item)
                    .compose(asyncObservable())
                    .subscribe {
                        boardCallback.commitText(CreditCardUtil.getFormattedCardNumber(item.cardNumber, false))
                        collapseExpandedView(-1)
                    }
            }
        }
    }

    /**
     * Sign-in detail setup: it shows signinLayout with the id, password and show-password views
     * and uses UiUtils to draw the item icon. Tapping the id commits it. Tapping the password
     * commits it only when the focused field is a password field; otherwise it shows the error
     * view. Closing also clears the checkbox.
     */
    fun updateLayoutForDetailView(item: Contents.SignIn) {
        binding.mainLayout.visibility = View.GONE
        binding.detailLayout.visibility = View.VISIBLE
        setUpDetailCategoryActions(item)

        binding.itemDetailView.generalLayout.visibility = View.GONE
        binding.itemDetailView.signinLayout.visibility = View.VISIBLE
        binding.itemDetailView.showPasswordCB.visibility = View.VISIBLE

        UiUtils.applySignInItemIcon(
            context,
            item,
            binding.itemDetailView.icon,
            binding.itemDetailView.iconImage,
            binding.itemDetailView.iconText
        )
        binding.itemDetailView.appName.text = item.title
        binding.itemDetailView.userName.apply {
            text = item.userId
            contentDescription = context.getString(R.string.id) + ", " + text
            setOnClickListener {
                SamsungAnalyticsLogs.insertEvent(
                    "PS029",
                    "PS0183"
                )
                boardCallback.commitText(item.userId)
                collapseExpandedView(-1)
            }
        }


        binding.itemDetailView.password.apply {
            // Built from the password view's current text, which is the masked placeholder unless
            // the checkbox is already checked; the checkbox listener rebuilds it on each toggle.
            contentDescription =
                context.getString(R.string.website_detail_password) + ", " + text
            setOnClickListener {
                SamsungAnalyticsLogs.insertEvent(
                    "PS029",
                    "PS0184"
                )
                // Outside a password field the password is never committed, and onError receives
                // the detail error view with code -1.
                if (HoneyboardConfigure.isPasswordField()) {
                    boardCallback.commitText(item.password)
                    collapseExpandedView(-1)
                } else onError(binding.itemDetailView.errorMessageView, -1)
            }
        }
        binding.itemDetailView.showPasswordCB.apply {
            // Switches the password text between the real value and the hidden placeholder, and
            // logs 1 or 0 as the event value.
            setOnCheckedChangeListener { _, isChecked ->
                SamsungAnalyticsLogs.insertEvent(
                    "PS029",
                    "PS0185",
                    if (isChecked) 1 else 0.toLong()
                )
                binding.itemDetailView.password.apply {
                    text =
                        if (isChecked) item.password else context.getString(
                            R.string.hidden_password
                        )
                    contentDescription =
                        context.getString(R.string.website_detail_password) + ", " + text
                }
            }
        }
        binding.itemDetailView.closeButton.apply {
            if (DeviceUtil.isEnabledShowButtonBG(context)) {
                setBackgroundResource(R.drawable.show_button_background)
            }
            UiUtils.setTooltipText(this, contentDescription)
            setOnClickListener {
                SamsungAnalyticsLogs.insertEvent(
                    "PS029",
                    "PS0186"
                )
                closeDetailView()
            }
        }
        // Logs the screen view after every listener is in place, once per opening of a sign-in
        // detail.
        SamsungAnalyticsLogs.insertScreenView("PS029")
    }

    /**
     * Note detail: the subtitle becomes selectable so the memo can be copied in part, while a tap
     * commits the whole memo. hideDetailViewVisibility turns selection off again.
     */
    fun updateLayoutForNoteDetailView(item: Contents.Note, holder: GeneralViewHolder) {
        showDetailViewVisibility(holder)
        setUpDetailCategoryActions(item)
        binding.itemDetailView.subTitle.apply {
            setTextIsSelectable(true)
            setOnClickListener {
                boardCallback.commitText(item.memo)
                collapseExpandedView(-1)
            }
        }
    }

    /**
     * Binds through the delegate for the row's view type, passing the whole contents list and this
     * adapter's callbacks. A view type with no delegate leaves the holder unbound without any
     * error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        adapterDelegates[viewType]?.onBindViewHolder(
            contents,
            position,
            holder,
            textHighlighter,
            onTextCommit,
            onError,
            onItemClick
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Unlike binding, a view type without a delegate fails here with IllegalArgumentException.
        return adapterDelegates[viewType]?.onCreateViewHolder(parent)
            ?: throw IllegalArgumentException("No such view type")
    }

    companion object {
        /**
         * Storage type codes sent with delete intents; they do not match the row view type
         * numbers, and getDbType converts between the two.
         */
        private const val DB_TYPE_SIGN_IN = 0
        private const val DB_TYPE_NOTE = 1
        private const val DB_TYPE_ADDRESS = 2
        private const val DB_TYPE_CARD = 3
    }
}
