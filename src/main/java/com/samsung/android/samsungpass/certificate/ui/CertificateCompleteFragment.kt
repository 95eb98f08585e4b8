/*
 * Shows a certificate registration-complete screen, choosing one of two layouts by the
 * wallet-migrated flag. When migrated, it subscribes to the activity-scoped view model's
 * certification model off the main thread and binds each emission into the layout. Otherwise it
 * shows the other layout with fixed text and an animation. Either confirm control may open the
 * certificate home screen, then finishes the activity with RESULT_OK. Subscriptions are cleared
 * when the view is destroyed.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.ActivityCertificateWalletRegistrationCompleteBinding
import com.samsung.android.samsungpass.databinding.ActivityDlRegistrationCompleteBinding
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@SuppressLint("CheckResult")
class CertificateCompleteFragment : Hilt_CertificateCompleteFragment() {

    /**
     * Scoped to the host activity, so this fragment shares state with other fragments of the same
     * activity.
     */
    val viewModel: CertificateViewModel by activityViewModels<CertificateViewModelImpl>()
    private var mainBinding: ActivityDlRegistrationCompleteBinding? = null
    private var walletBinding: ActivityCertificateWalletRegistrationCompleteBinding? = null
    private val compositeDisposable = CompositeDisposable()

    private fun initCheckBox() {
        // Only the non-migrated layout has this checkbox, so this is a no-op when the wallet
        // binding is used.
        mainBinding?.dlRegistrationCompleteCheckBox?.visibility = View.GONE
    }

    private fun initNavigationBar() {
        mainBinding?.dlRegistrationCompleteOKButton?.setOnClickListener {
            // The explicit == false check opens home only for a false value, so a deeplink entry
            // just finishes and returns to its caller.
            if (viewModel.isFromDeeplink == false) {
                val intent = Intent(activity, ClassAccessHelper.getCertificateHomeActivityClass())
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
            // The result is set before finish so the launching caller receives RESULT_OK.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            SamsungAnalyticsLog.insertEvent("032", "0198")
        }

        walletBinding?.dlRegistrationCompleteOKButton?.bottomNavigationCertificateRegistered?.setOnNavigationItemSelectedListener { item ->
            if (viewModel.isFromDeeplink == false) {
                // Unlike the other layout's button, this intent adds no
                // FLAG_ACTIVITY_NO_ANIMATION.
                val intent = Intent(activity, ClassAccessHelper.getCertificateHomeActivityClass())
                startActivity(intent)
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            SamsungAnalyticsLog.insertEvent("032", "0198")
        }
    }

    private fun isWalletMigrated(): Boolean {
        // The flag is read fresh on each call and not cached in the fragment.
        return (WalletUtil.getWalletMigrated())
    }

    private fun startAnimator() {
        mainBinding?.dlRegistrationCompleteMark?.let {
            // The animation name comes from a string resource.
            it.setAnimation(getString(R.string.data_imported))
            it.playAnimation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Locks the host activity to portrait while this screen is shown.
        activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        if (isWalletMigrated()) {
            walletBinding = ActivityCertificateWalletRegistrationCompleteBinding.inflate(inflater)
            // Added to the composite so onDestroyView can dispose it along with the view.
            compositeDisposable.add(
                viewModel.certificationModel.compose(RxUtils.asyncObservable())
                    .subscribe(
                        {
                            walletBinding?.cert = (it)
                        },
                        {
                            // Errors are only logged, so the binding keeps whatever certificate it
                            // last received.
                            AppLog.w(TAG, "getCertificationModel $it")
                        }
                    )
            )
        } else {
            // Inflated with a null parent and no attach, because the fragment manager attaches the
            // returned root itself.
            mainBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.activity_dl_registration_complete,
                null,
                false
            )
            mainBinding?.dlRegistrationCompleteText?.setText(getString(R.string.certificate_new_certificate_registered))
        }
        // These helpers use safe calls, so each acts only on whichever binding was inflated above.
        initCheckBox()
        initNavigationBar()
        startAnimator()

        StatisticsLoggingManager.sendLog(
            "Certificate",
            "ac_digital_certi_bind"
        )
        SamsungAnalyticsLog.insertScreenView("032")

        // The flag is read a second time, so it must match the first read or a null root is
        // returned.
        return if (isWalletMigrated()) walletBinding?.root else mainBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes subscriptions yet keeps the container usable if the view is created
        // again.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Returns early when there is no context or the service is not an InputMethodManager.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        // Hides any soft keyboard on this fragment's window each time it resumes.
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    companion object {
        private val TAG: String = CertificateCompleteFragment::class.java.simpleName
    }
}
