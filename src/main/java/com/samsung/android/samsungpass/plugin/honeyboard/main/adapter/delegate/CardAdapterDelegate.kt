/*
 * Renders a saved payment card as a general list row and commits its full number when the subtitle
 * is tapped. The title and masked subtitle come from the brand and last four digits. The full
 * number is decrypted on first tap, cached on the card object, then formatted and committed inside
 * an Observable pipeline. Row taps go to the caller's click callback.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.delegate

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.databinding.HoneyboardListItemGeneralBinding
import com.samsung.android.samsungpass.plugin.honeyboard.main.adapter.viewholder.GeneralViewHolder
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable
import com.samsung.android.samsungpass.plugin.honeyboard.utils.FrameworkUtils
import com.samsung.android.samsungpass.plugin.honeyboard.utils.SamsungAnalyticsLogs

import io.reactivex.rxjava3.core.Observable

import java.util.Locale

class CardAdapterDelegate(context: Context) : AdapterDelegate<List<Contents.Content>>(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = HoneyboardListItemGeneralBinding.inflate(inflater, parent, false)
        return GeneralViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: List<Contents.Content>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: (TextView) -> Unit,
        onTextCommit: (String, Int) -> Unit,
        onError: (TextView, Int) -> Unit,
        onItemClick: (Contents.Content, RecyclerView.ViewHolder, Int) -> Unit
    ) {
        val card = items[position] as Contents.Card

        // The resolved card type supplies the iconId used for the row icon below.
        val cardType = CreditCardUtil.getCreditOrDebitCardTypeByBrand(card.brand)
        val generalHolder = (holder as GeneralViewHolder)

        generalHolder.binding.run {
            title.apply {
                // %04d zero-pads the digits after integer parsing, e.g. brand "Visa" with
                // last4digit "0421" gives "Visa 0421"; Locale.ROOT keeps the digit format
                // independent of the device locale, and toInt() throws NumberFormatException on
                // non-numeric input.
                text = String.format(
                    Locale.ROOT,
                    "%s %04d",
                    card.brand,
                    card.last4digit.toInt()
                )
                textHighlighter(this)
            }

            subTitle.apply {
                text =
                    CreditCardUtil.getFormattedCardNumber(card.last4digit, true)
                textHighlighter(this)
                // Read aloud as the card-number label followed by the masked text.
                contentDescription =
                    "${subTitle.context.getString(R.string.autofill_form_card_number)}, ${text}"
                setOnClickListener {
                    // Decrypts only while no plain number is cached in card.cardNumber; this runs
                    // on the click thread, before the Observable starts.
                    if (TextUtils.isEmpty(card.cardNumber)) {
                        card.cardNumber = FrameworkUtils.decrypt(card.encryptedNumber)
                    }
                    // The commit happens in the subscribe block, after the card passes through the
                    // asyncObservable transformer.
                    Observable.just(card)
                        .compose(asyncObservable())
                        .subscribe {
                            SamsungAnalyticsLogs.insertEvent("PS026", "PS0172")
                            val originalCardNumber =
                                CreditCardUtil.getFormattedCardNumber(card.cardNumber, false)
                            // When formatting returns null, nothing is committed, although the
                            // analytics event has already been logged.
                            if (originalCardNumber != null) {
                                onTextCommit(originalCardNumber, position)
                            }
                        }
                }
            }

            iconImage.apply {
                setImageResource(cardType.iconId)
                requestLayout()
            }

            root.setOnClickListener {
                onItemClick(card, holder, position)
            }
        }
    }
}
