/*
 * Debug settings screen that loads feature flags, server choices, country and wallet state from
 * the view model's debug utilities into data-bound checkboxes, switches and spinners, and offers
 * an options menu of test actions. Before API 33, onCreate first asks for external-storage write
 * permission. The init methods run straight away when that permission is not needed or already
 * granted. Otherwise they run from onRequestPermissionsResult, after the utilities are reloaded.
 * Asynchronous actions return Rx streams that are run through an async transformer and kept in one
 * CompositeDisposable, which onDestroy clears. The bottom navigation's save item hands the whole
 * binding to the view model to store the edited values.
 */
package com.samsung.android.samsungpass.debug

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.ManageAppsUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.databinding.ActivityDebugSetupBinding
import com.samsung.android.samsungpass.intro.PasskeyGenerateViewModel
import com.samsung.android.samsungpass.intro.PasskeyGenerateViewModelImpl
import com.samsung.android.samsungpass.passservice.common.net.common.GlobalNetworkConfig
import com.samsung.android.samsungpass.remote.manager.SpassPolicyManager
import com.samsung.android.samsungpass.remote.server.PushManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

/**
 * The generated Hilt_ base class does field injection during super.onCreate, so pushManager is set
 * before any listener that reads it is attached.
 */
@AndroidEntryPoint
class DebugSetupActivity : Hilt_DebugSetupActivity() {
    /**
     * Assigned in onCreate, which always runs before onResume and the init methods touch the
     * views.
     */
    private lateinit var binding: ActivityDebugSetupBinding
    /**
     * Holds the subscriptions started from the menu and the fill-data dialog, so that clearing it
     * in onDestroy stops their callbacks from reaching a finished activity.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Created as DebugSetupViewModelImpl but used through the DebugSetupViewModel interface. It
     * supplies debugUtils and debugData, and it saves the screen's values.
     */
    private val viewModel: DebugSetupViewModel by viewModels<DebugSetupViewModelImpl>()
    /**
     * Used here only by the passkey delete menu item.
     */
    private val passkeyGenerateViewModel: PasskeyGenerateViewModel by viewModels<PasskeyGenerateViewModelImpl>()
    /**
     * Read only by the SMS button, which puts its token into the message body.
     */
    @Inject
    lateinit var pushManager: PushManager

    /**
     * Input filter that rejects any insertion that would leave the field holding a number outside
     * the two bounds. Deletions always pass.
     */
    inner class MinMaxFilter : InputFilter {
        private val intMin: Int
        private val intMax: Int

        /**
         * The bounds may be given in either order, because isInRange checks the larger and smaller
         * values itself.
         */
        constructor(minValue: Int, maxValue: Int) {
            intMin = minValue
            intMax = maxValue
        }

        /**
         * Under the InputFilter contract, returning null accepts the edit unchanged, and returning
         * an empty string replaces the inserted characters with nothing, so the edit is dropped.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            try {
                // A deletion keeps the edit as before.
                if (start == end) return null
                // Builds the text as it will read after the edit, replacing the selected range,
                // and parses that. With bounds 1 and 100, "10" followed by "5" gives 105 and is rejected.
                val input = Integer.parseInt(
                    dest.subSequence(0, dstart).toString() +
                        source.subSequence(start, end).toString() +
                        dest.subSequence(dend, dest.length).toString()
                )
                if (isInRange(intMin, intMax, input))
                    return null
            } catch (nfe: NumberFormatException) {
                // Parsing fails when the resulting text is not a plain integer or does not fit in
                // an Int. The failure is only logged, and control falls through to the rejection
                // below.
                AppLog.e(TAG, "MinMaxFilter error : $nfe")
            }
            // Reached both for out-of-range values and for parse failures. The field keeps the
            // text it had before the keystroke.
            return ""
        }

        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            // Both ends are inclusive, whichever bound is larger. With a=100 and b=1, c=50 is
            // tested against 1..100 and passes.
            return if (b > a) c in a..b else c in b..a
        }

    }

    /**
     * Built on the first call and kept afterwards, so the same dialog and OK handler are reused
     * each time the menu opens it.
     */
    private var fillDataDialog: AlertDialog? = null
    /**
     * Read by the OK handler when it is clicked, not when it is built: 1 is address, 2 is note, 3
     * is card, and 0 or any other value is ID/password data. That is why the one reused handler
     * follows the latest menu choice.
     */
    private var fillDataKind: Int = 0
    private fun fillData(next: Int = 0) {
        fillDataKind = next
        // Only the first call builds the dialog. Later calls just update fillDataKind and show it
        // again.
        if (fillDataDialog == null) {
            val builder = AlertDialog.Builder(this, R.style.GeneralDialogTheme).apply {
                val numberView =
                    this@DebugSetupActivity.getLayoutInflater().inflate(R.layout.dialog_filldata, null)
                setView(numberView)
                // The count is read from the field when OK is clicked, so the number typed last is
                // the one used.
                setPositiveButton(getString(R.string.ok)) { _, _ ->
                    val textView = fillDataDialog?.findViewById<EditText>(R.id.fill_data_number_input)
                    // A missing field or an empty entry falls back to filling one item.
                    val number = if (textView != null && textView.text.toString().isNotEmpty()) {
                        Integer.valueOf(textView.text.toString())
                    } else {
                        1
                    }
                    // The progress dialog opens before the work starts and closes only in the
                    // error or completion callback below.
                    viewModel.showProgressDialog(this@DebugSetupActivity, true)
                    // Each branch returns a stream from the view model for the requested number of
                    // items. Because it is subscribed with next, error and complete handlers, each
                    // emission updates the progress and completion ends it.
                    val singleResult = when (fillDataKind) {
                        1 -> {
                            viewModel.fillTestAddress(number)
                        }

                        2 -> {
                            viewModel.fillTestNote(number)
                        }

                        3 -> {
                            viewModel.fillTestCard(number)
                        }

                        else -> {
                            viewModel.fillTestIdPass(number)
                        }
                    }
                    compositeDisposable.add(
                        singleResult
                            .compose(RxUtils.asyncObservable())
                            .subscribe(
                                { result ->
                                    viewModel.updateProgressDialog(result)
                                },
                                { throwable ->
                                    Toast.makeText(this@apply.context,
                                        "$number fill data fail!", Toast.LENGTH_SHORT).show()
                                    AppLog.e("$TAG", "fillTestIdPass error : $throwable", throwable)
                                    // The progress dialog must be closed here as well, or a
                                    // failure would leave it on screen.
                                    viewModel.showProgressDialog(this@DebugSetupActivity, false)
                                },
                                {
                                    Toast.makeText(this@apply.context,
                                        "$number fill data complete!", Toast.LENGTH_SHORT).show()
                                    viewModel.showProgressDialog(this@DebugSetupActivity, false)
                                }
                            )
                    )
                }

                // Dismissing keeps the dialog in fillDataDialog, so reopening it restores the same
                // view, along with any number typed before.
                setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
            }

            // Not cancellable by touch or back, so the OK and cancel buttons are the only way to
            // close it.
            fillDataDialog = builder.create().apply {
                setTitle("Fill Login info Data")
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // Styled in the show listener because the dialog's buttons are only available once
                // it has been shown.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        getColor(R.color.sub_button_text_color))
                    getButton(AlertDialog.BUTTON_POSITIVE).background =
                        this@DebugSetupActivity.getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null)
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        getColor(R.color.sub_button_text_color))
                    getButton(AlertDialog.BUTTON_NEGATIVE).background =
                        this@DebugSetupActivity.getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null)
                }
                // Pins the sheet to the bottom of the screen with no open or close animation.
                window?.apply {
                    setWindowAnimations(R.style.DialogNoAnimation)
                    setGravity(Gravity.BOTTOM)
                }

            }
        }

        fillDataDialog?.apply {
            show()
            // Installed after show() so the inflated field can be found. Each call replaces the
            // filter array, with bounds taken from integer resources.
            findViewById<EditText>(R.id.fill_data_number_input)?.filters =
                arrayOf<InputFilter>(
                    MinMaxFilter(
                        this@DebugSetupActivity.getResources().getInteger(R.integer.fill_data_min_number),
                        this@DebugSetupActivity.getResources().getInteger(R.integer.fill_data_max_number)
                    )
                )
        }
    }

    /**
     * Reads through to the view model on every access, so it reflects a reload such as the one in
     * onRequestPermissionsResult.
     */
    private val debugUtils: DebugUtils
        get() {
            return viewModel.debugUtils
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_setup)
        binding = DataBindingUtil.setContentView<ActivityDebugSetupBinding>(this, R.layout.activity_debug_setup)
        // The action bar comes from the data-bound layout.
        setSupportActionBar(binding.debugSetupActionBar)

        // Write permission is only requested below API 33. While it is pending, the views stay
        // unbound and without listeners until onRequestPermissionsResult runs the same init
        // sequence.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat
                .checkSelfPermission(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), PASS_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            )
        } else {
            // debugData is bound before the init methods so that the layout's expressions and the
            // manual setters work on the same state.
            binding.debugData = viewModel.debugData
            initCountrySpinner()
            initPassServerSpinner()
            initCheckBoxes()
            initMenu()
            initWalletSwitch()
            initOtherOption()
        }
    }

    /**
     * The items of this menu are handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.test, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every pending subscription held here, including the fill-data stream that would
        // otherwise keep updating the progress dialog.
        compositeDisposable.clear()
    }

    /**
     * Each branch only triggers an action. The method then falls through to the superclass result
     * rather than returning true itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.option_server_api_test -> {
                // Implicit actions, resolved by whatever activity declares them.
                startActivity(Intent().setAction("com.samsung.android.samsungpass.API_VERIFY"))
            }
            R.id.option_cms_api_test -> {
                startActivity(Intent().setAction("com.samsung.android.samsungpass.CMS_API_VERIFY"))
            }
            R.id.option_fw_api_test -> {
                viewModel.resetFramework()
            }
            R.id.option_reset_api_test -> {
                viewModel.deleteUser(this)
            }
            R.id.option_fill_data -> {
                // The argument picks the fill-data kind: 0 is ID/password, 1 is address, 2 is
                // note, 3 is card.
                fillData(0)
            }
            R.id.option_fill_address_data -> {
                fillData(1)
            }
            R.id.option_fill_note_data -> {
                fillData(2)
            }
            R.id.option_fill_card_data -> {
                fillData(3)
            }
            R.id.option_passkey_generate -> {
                startActivity(Intent(this, ClassAccessHelper.getPasskeyGenerateActivityClass()))
            }
            R.id.delete_consent_test -> {
                viewModel.testConsent()
            }
            R.id.favicon_update -> {
                viewModel.updateFavicon()
            }
            R.id.option_passkey_delete -> {
                // Shows the delete result in a toast. Errors are only logged.
                compositeDisposable.add(
                    passkeyGenerateViewModel.delete()
                        .compose(RxUtils.asyncObservable()).subscribe(
                            {
                                Toast.makeText(
                                    this,
                                    "Delete passkey : ${it}",
                                    Toast.LENGTH_SHORT
                                ).show();
                            },
                            { throwable ->
                                AppLog.e(TAG, "passkey delete error : $throwable", throwable)
                            }
                        )
                )
            }
            R.id.autofill_policy_update -> {
                // updateAutofillPolicy hands back its Disposable directly, and it is kept so that
                // onDestroy can cancel it.
                compositeDisposable.add(
                    SpassPolicyManager.updateAutofillPolicy("AUTOFILL", true, 0)
                )
            }
            R.id.autofill_policy_clear -> {
                viewModel.autofillPolicyClear()
            }
            R.id.background_sign_in -> {
                // Starts the sign-in service by explicit class name, with the wallet
                // sign-in-complete action.
                startService(
                    Intent("com.samsung.android.samsungpass.ACTION_WALLET_SIGNIN_COMPLETE").apply {
                        (this.setComponent(
                            ComponentName(
                                applicationContext,
                                "com.samsung.android.samsungpass.intro.service.SignInService"
                            )
                        ))
                    }
                )
            }
            R.id.confirm_pw -> {
                startActivity(SamsungAccountHelper.getInstance().intentForConfirmPW)

            }
            R.id.pass_shortcut -> {
                // Only offered from API 30 (R). Older versions just get a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    makeShortcut()
                } else {
                    Toast.makeText(this, "shortcut not supported version", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            R.id.download_database -> {
                // The view model builds the compressed database copy. Its result is shown in a
                // toast, and errors are only logged.
                compositeDisposable.add(
                    viewModel.compressDatabasesAndSaveToDownloadFolder()
                        .compose(RxUtils.asyncObservable())
                        .subscribe(
                            {
                                Toast.makeText(
                                    this,
                                    "Database backup created and saved to /sdcard/download : ${it}",
                                    Toast.LENGTH_SHORT)
                                    .show()
                            },
                            { throwable ->
                                AppLog.e(TAG, "database backup error : $throwable", throwable)
                            }
                        )
                )
            }
        }
        // Reached for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PASS_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> run {
                // An empty result array, as on an interrupted request, counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // debugUtils is reloaded first so that the rebinding and the init methods read
                    // state loaded after access was granted.
                    debugUtils.reload()
                    binding.debugData = viewModel.debugData
                    initCountrySpinner()
                    initPassServerSpinner()
                    initCheckBoxes()
                    initMenu()
                    initWalletSwitch()
                    initOtherOption()
                } else {
                    Toast.makeText(
                        this,
                        "If you do not have permission, you can not save and delete it.",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Without the permission the screen closes instead of showing half-loaded
                    // settings.
                    finish()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume because the value comes from the content resolver, not from this
        // screen. If it differs, the change fires the listener from initOtherOption, which writes
        // the same value back.
        binding.copyPaste.isChecked = ManageAppsUtils.isEnabledManageApps(contentResolver)
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val PASS_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100

        private const val TAG = "DebugSetupActivity"
    }

    private fun initPassServerSpinner() {
        // The servers_config labels and the servers_url values are read by the same index, so both
        // arrays must keep the same order.
        val selectedServers = getResources().getStringArray(R.array.servers_config).toCollection(
            ArrayList()
        )
        binding.debugSetupPassServer.adapter = DebugSpinnerAdapter(this).apply {
            setData(selectedServers)
        }

        val selectedUrls = getResources().getStringArray(R.array.servers_url)
        val selectedUrl = GlobalNetworkConfig.getServerUri(this@DebugSetupActivity)
        // Selects the label whose position matches the current server URI in the URL array.
        binding.debugSetupPassServer.setSelection(selectedUrls.indexOf(selectedUrl))
    }

    private fun initCheckBoxes() {
        binding.apply {
            val featureManager = debugUtils
            biometricPrompt.isChecked = featureManager.isFeatureEnabled("biometric_prompt")
            debugSetupCertificate.isChecked = featureManager.isFeatureEnabled("cert")
            // The DI server box is also checked when a file, named by a string resource, exists at
            // the root of external storage, even if the stored flag is off.
            val savedDIConfigFile = File(
                Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + SamsungPassApplicationContext.getApplicationContext()
                    .getString(R.string.di_config_url_stg)
            );
            debugSetupDiServer.isChecked = featureManager.isDiServerStg() || savedDIConfigFile.exists()
            debugSetupCertificateServerLevel.isChecked = featureManager.isCertificatePassServer()
            debugSetupDigitalKey.isChecked = featureManager.isFeatureEnabled("dkey")
            debugSetupMdl.isChecked = featureManager.isFeatureEnabled("mdl")
            debugSetupWalletCmnServer.isChecked = featureManager.isWalletCmnServerStg()
            displaySALogging.isChecked = featureManager.isDisplaySALogging()
            splitView.isChecked = featureManager.isSplitViewEnabled()
            storeServerQA.isChecked = featureManager.isStoreServerQA()
            storeServerStg.isChecked = featureManager.isStoreServerStg()
            passwordGenerator.isChecked = featureManager.isPWGEnabled()
        }
    }

    private fun initCountrySpinner() {
        val list = UiTextUtils.getCountryList()
        // Inserting "Default" at index 0 moves every country down one place. It is also the
        // fallback selection.
        list.add(0, "Default")
        binding.debugSetupCountryCode.adapter = DebugSpinnerAdapter(this).apply {
            setData(list)
        }
        val code = debugUtils.getCountryCode()
        // The stored country code is turned into a display name, because the list holds names and
        // not codes.
        val lastCode = SamsungAccountHelper.getInstance().getCountryName(code)
        // indexOf gives -1 for a name not in the list. That case selects "Default" at index 0.
        list.indexOf(lastCode).also { index ->
            binding.debugSetupCountryCode.setSelection(
                (if (index < 0) {
                    0
                } else {
                    index
                }) as Int
            )
        }
    }

    private fun initMenu() {
        binding.apply {
            // Only the save item does anything. Returning true for every item lets the navigation
            // mark any of them as selected.
            debugSetupNavigation.setOnNavigationItemSelectedListener { item ->
                if (item.itemId == R.id.action_save) {
                    // Inside binding.apply, this is the binding, so the view model receives every
                    // bound view to read and save.
                    viewModel.save(this)
                }
                true
            }
        }
    }

    /**
     * The local wallet enabler switch controls whether the supported/not-supported pair and the
     * migrated box can be edited. Their checked states are loaded from debugUtils and WalletUtil.
     */
    private fun initWalletSwitch() {
        binding.apply {
            val featureManager = debugUtils
            val useLocalWalletEnabler = featureManager.useLocalWalletEnabler()
            walletSupported.setEnabled(useLocalWalletEnabler)
            walletNotSupported.setEnabled(useLocalWalletEnabler)
            // Referred to through this@apply because the local val of the same name shadows the
            // binding's switch.
            useLocalWalletEnabler.also { this@apply.useLocalWalletEnabler.isChecked = it }
            val walletSupport = featureManager.isWalletSupported()
            walletSupported.isChecked = walletSupport
            walletNotSupported.isChecked = !walletSupport
            // Switching off unchecks migration and marks the wallet unsupported before the pair is
            // re-read, so the pair then shows "not supported". Switching on only re-enables the
            // controls.
            this@apply.useLocalWalletEnabler.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) {
                    binding.isWalletMigrated.isChecked = isChecked
                    WalletUtil.setWalletSupported(false)
                }
                binding.isWalletMigrated.isEnabled = isChecked
                binding.walletSupported.isEnabled = isChecked
                binding.walletNotSupported.isEnabled = isChecked
                // Read again, not reusing walletSupport, because WalletUtil may have just changed
                // it.
                val walletSupport2 = debugUtils.isWalletSupported()
                binding.walletSupported.isChecked = walletSupport2
                binding.walletNotSupported.isChecked = !walletSupport2
            }
            isWalletMigrated.isChecked = WalletUtil.getWalletMigrated()
            // This box and migrationPreference both write the same migrated flag through
            // WalletUtil.
            isWalletMigrated.setOnCheckedChangeListener { _, isChecked ->
                WalletUtil.setWalletMigrated(isChecked)
            }
            migrationPreference.isChecked = WalletUtil.getWalletMigrated()
            migrationPreference.setOnCheckedChangeListener { _, isChecked ->
                WalletUtil.setWalletMigrated(isChecked)
            }
            // Kept in step with the enabler, as its listener does when it changes.
            isWalletMigrated.isEnabled = this@apply.useLocalWalletEnabler.isChecked
        }
    }

    private fun initOtherOption() {
        binding.apply {
            // Changing either store server option resets StubUtil's cache-check time, whatever its
            // new value.
            storeServerQA.setOnCheckedChangeListener { _, _ ->
                StubUtil.resetCheckCachingTime() //store server type changed, update cache
            }
            storeServerStg.setOnCheckedChangeListener { _, _ ->
                StubUtil.resetCheckCachingTime() //store server type changed, update cache
            }
            copyPaste.isChecked = ManageAppsUtils.isEnabledManageApps(contentResolver)
            // Writes the new state straight to the content resolver. onResume reads it back.
            copyPaste.setOnCheckedChangeListener { _, checked ->
                ManageAppsUtils.setManageApps(contentResolver, checked)
            }
            // Opens an SMS composer addressed to the number typed on screen, with the push
            // manager's token as the message body.
            debugSetupSendSms.setOnClickListener {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    setData(Uri.parse("smsto:" + debugSetupPhoneNumberForSms.text))
                    putExtra(
                        "sms_body",
                        pushManager.getSmpToken()
                    )
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Requests a pinned launcher shortcut that opens the app through a deep-link intent. Its
     * success callback is the broadcast built from the shortcut's result intent.
     */
    private fun makeShortcut() {
        CoroutineScope(Dispatchers.Main).launch {
            val startIntent = Intent("android.intent.action.VIEW")
            startIntent.data = Uri.parse("samsungpass://launch?action=main")

            val context = SamsungPassApplicationContext.getApplicationContext()
            // The fixed id "pass" means a later request refers to the same shortcut.
            val shortcut = ShortcutInfo.Builder(context, "pass")
                .setShortLabel("PASS")
                .setIcon(
                    Icon.createWithResource(
                        context,
                        R.mipmap.ic_launcher_pass_adaptive_oneui_7
                    )
                )
                .setIntent(startIntent)
                .build()

            val shortcutManager = getSystemService(ShortcutManager::class.java)

            val pinShortcut = shortcutManager!!.createShortcutResultIntent(shortcut)
            // Wrapped as an immutable broadcast PendingIntent that the system sends once the user
            // confirms the pin.
            val successCallback = PendingIntent.getBroadcast(
                SamsungPassApplicationContext.getApplicationContext(),
                0, pinShortcut, PendingIntent.FLAG_IMMUTABLE
            )
            shortcutManager!!.requestPinShortcut(shortcut, successCallback.intentSender)
        }
    }
}
