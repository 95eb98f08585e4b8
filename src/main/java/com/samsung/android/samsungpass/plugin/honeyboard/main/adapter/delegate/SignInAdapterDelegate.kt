/*
 * Binds one sign-in row of the list: it shows the title and user id, sets up three click targets
 * and picks which divider shows. A click on the user id commits the id straight away. Clicks on
 * the password button or on the whole row first decrypt the stored password if it is still empty
 * and keep it on the Contents.SignIn. They then run the analytics event and the callback through
 * an observable composed with asyncObservable(). onCreateViewHolder builds the SignInViewHolder
 * that onBindViewHolder later casts back, so this delegate must only be given positions that hold
 * sign-in items.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.HoneyboardConfigure
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemSigninBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.SignInViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable
import com.samsung.android.samsungpass.plugin.honeyboard.utils.FrameworkUtils
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs
import com.samsung.android.samsungpass.plugin.honeyboard.utils.UiUtils
import io.reactivex.rxjava3.core.Observable

/**
 * The holder passed to onBindViewHolder must come from this delegate's onCreateViewHolder, because
 * the bind casts it to SignInViewHolder.
 */
class SignInAdapterDelegate(context: Context) : AdapterDelegate<List<Contents.Content>>(context) {
    override fun onBindViewHolder(items: List<Contents.Content>, position: Int, holder: RecyclerView.ViewHolder,
                                  textHighlighter: (android.widget.TextView) -> Unit, onTextCommit: (String, Int) -> Unit,
                                  onError: (android.widget.TextView, Int) -> Unit,
                                  onItemClick: (Contents.Content, RecyclerView.ViewHolder, Int) -> Unit) {
        // Both casts throw ClassCastException if the adapter sends a different item or holder type
        // to this delegate.
        val signIn = items[position] as Contents.SignIn
        val vh = holder as SignInViewHolder

        vh.binding.serviceTitle.text = signIn.title
        textHighlighter(vh.binding.serviceTitle)

        vh.binding.userIdButton.text = signIn.userId
        // The spoken description joins the localized id label and the user id with a comma.
        vh.binding.userIdButton.contentDescription = "${vh.binding.userIdButton.context.getString(R.string.id)}, ${vh.binding.userIdButton.text}"
        textHighlighter(vh.binding.userIdButton)

        vh.binding.userIdButton.setOnClickListener {
            SamsungAnalyticsLogs.insertEvent("PS028", "PS0180")
            // The position is captured when the row is bound, and that value is the one the commit
            // reports.
            onTextCommit(signIn.userId, position)
        }

        UiUtils.applySignInItemIcon(context, signIn, vh.binding.signInFaviconFrame, vh.binding.signInFaviconImage, vh.binding.signInFaviconText)

        vh.binding.passwordButton.contentDescription = "${vh.binding.passwordButton.context.getString(R.string.website_detail_password)}, ${vh.binding.passwordButton.text}"
        vh.binding.passwordButton.setOnClickListener {
            // The password is decrypted only when it is first needed
            if (TextUtils.isEmpty(signIn.password))
                // The decrypted value is stored back into signIn, so later clicks on this button
                // or on the row reuse it. An empty result leaves the field empty, and the next
                // click decrypts again.
                signIn.password = FrameworkUtils.decrypt(signIn.encryptedPassword)
            // Decrypt has already run on the click thread. Only the analytics event and the commit
            // run inside the subscribe callback.
            Observable.just(signIn).compose(asyncObservable()).subscribe {
                SamsungAnalyticsLogs.insertEvent("PS028", "PS0181")
                // The password is committed only when HoneyboardConfigure.isPasswordField()
                // returns true. Otherwise the row's error view and position go to onError.
                if (HoneyboardConfigure.isPasswordField())
                    onTextCommit(signIn.password, position)
                else
                    onError(vh.binding.errorMessageView, position)
            }
        }

        vh.binding.root.setOnClickListener {
            if (TextUtils.isEmpty(signIn.password))
                // This is the same lazy decrypt as on the password button, so onItemClick receives
                // a signIn with its password already filled.
                signIn.password = FrameworkUtils.decrypt(signIn.encryptedPassword)
            Observable.just(signIn).compose(asyncObservable()).subscribe {
                SamsungAnalyticsLogs.insertEvent("PS028", "PS0178")
                onItemClick(signIn, holder, position)
            }
        }

        // Only a FavoritesSignIn marked isLastItem gets the full-width divider. Both branches set
        // both views because a recycled holder keeps the visibility from its last bind.
        if (signIn is Contents.FavoritesSignIn && signIn.isLastItem) {
            vh.binding.divider.visibility = View.GONE
            vh.binding.fullDivider.visibility = View.VISIBLE
        } else {
            vh.binding.divider.visibility = View.VISIBLE
            vh.binding.fullDivider.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false leaves attaching the view to the RecyclerView itself.
        val binding = HoneyboardListItemSigninBinding.inflate(inflater, parent, false)
        return SignInViewHolder(binding)
    }
}
