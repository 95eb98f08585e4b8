package com.samsung.android.samsungpass.main.dashboard.cardview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.databinding.ViewCertificationDashboardCardBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dashboard card for certificates with none registered yet: its start button opens the certificate
 * registration.
 */
@AndroidEntryPoint
class CertificateDashboardCard(context: Context, attributeSet: AttributeSet) :
    Hilt_CertificateDashboardCard(context, attributeSet) {
    private lateinit var binding: ViewCertificationDashboardCardBinding

    override fun getCardResId() = R.id.dashboard_certificate_card

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewCertificationDashboardCardBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.innerView.dashboardBaseViewStartButton.setOnClickListener {
            context.startActivity(Intent(context, ClassAccessHelper.getCertificateWelcomeActivityClass()))
        }
    }
}
