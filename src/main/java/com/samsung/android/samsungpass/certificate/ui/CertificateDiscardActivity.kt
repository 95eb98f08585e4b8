/*
 * Hosts a CertificateFragment in the content view, passing a "discard" argument set to true.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CertificateDiscardActivity: Hilt_CertificateDiscardActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the saved fragment, so adding another would
        // duplicate it.
        if (savedInstanceState != null) return
        val fragmentManager = supportFragmentManager

        val fragment = CertificateFragment()
        val bundle = Bundle()
        bundle.putBoolean("discard", true)
        fragment.arguments = bundle

        fragmentManager.beginTransaction().add(android.R.id.content, fragment,
            CertificateFragment::class.simpleName).commit()
    }
}
