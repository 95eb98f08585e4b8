/*
 * A list holder for the empty-state card that invites the user to add a sign-in entry by hand. Its
 * add button opens WebSignInManualAddActivity in view mode 0, the same screen and extra that
 * WebItemViewHolder uses for type 22, and setEmptyManualView fills in the description and button
 * text.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.ViewItemAutofillNoNoteBinding

class WebSignInAddItemHolder(val binding: ViewItemAutofillNoNoteBinding) : EmptyViewHolder(binding.root) {
    init {
        // The Talkback description is set once, at construction, whether or not setEmptyManualView
        // is called.
        binding.autofillNoteListAddButton.contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.add_button)
        binding.autofillNoteListAddButton.setOnClickListener(View.OnClickListener {
                val intent = Intent()
                val context = it.context
                intent.putExtra("view_mode", 0)
                intent.setClass(context, WebSignInManualAddActivity::class.java)
                // If the activity is missing, the failure is only logged and the tap does nothing.
                try {
                    context.startActivity(intent)
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    AppLog.d(TAG, "Activity don't exist")
                }
        });
    }

    fun setEmptyManualView() {
        // The brand name is filled into the add_manual_desc format, read through the application
        // context.
        binding.cardDescription.text = SamsungPassApplicationContext.getApplicationContext().getString(R.string.add_manual_desc, FeaturedString.getBrandName())
        binding.autofillNoteAddButtonText.setText(R.string.add_button)
    }

    companion object {
        private const val TAG = "WebSignInAddItemHolder"
    }
}
