/*
 * A row holder that keeps the data binding, so the adapter can set the push model and reach the
 * divider.
 */
package com.samsung.android.samsungpass.certificate.ui

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.databinding.ViewCertificationHistoryItemBinding

class CertificateHistoryViewHolder(val binding: ViewCertificationHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
