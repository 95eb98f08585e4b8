/*
 * Defines the contract a welcome fragment uses for its view. The fragment inflates the layout,
 * then switches the visibility of the body, terms, guide and preparing-text sections. It also
 * enables or disables the continue and sign-in buttons and registers click callbacks as Kotlin
 * lambdas.
 */
package com.samsung.android.samsungpass.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface WelcomeFragmentViewHolder {
    fun getRootView(): View?

    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, attachRoot: Boolean)

    fun isViewInitialized(): Boolean

    fun isContinueButtonEnabled(): Boolean

    fun makeSAGuideView()

    fun makeServiceIntroPage()

    fun setAgreementContent(loadComplete: Boolean, isOnSASignedIn: Boolean)

    fun setButtonEnabled(enabled: Boolean)

    /**
     * This overload also takes the account sign-in state, alongside the single-argument version.
     */
    fun setButtonEnabled(enabled: Boolean, isOnSASignedIn: Boolean)

    fun setOnCancelButtonClick(click: () -> Unit)

    fun setOnContinueButtonClick(click: () -> Unit)

    fun setOnSignInButtonClick(click: () -> Unit)

    fun setPreparingPassTextVisible(visibility: Int)

    fun setSignButtonEnabled(enabled: Boolean)

    fun setTNCVisibility(visibility: Int)

    fun setTncView()

    fun setWelcomePageBodyVisibility(visibility: Int)

    fun setWelcomeStateMain()

    fun showAgreementDetailView(content: String?)

    fun setGuideVisibility(visibility: Int)
}
