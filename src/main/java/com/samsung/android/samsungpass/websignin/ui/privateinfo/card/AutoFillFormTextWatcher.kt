/*
 * Watches one card edit field and keeps its error label, underline tint and input limits in step
 * with its text. The constructor picks the field, its error view and a length limit by type. It
 * then installs two input filters: a length filter that shows the limit message and, for the card
 * number, validates the inserted text; and a numeric range filter, 0–12 for month and 0–99 for
 * year. After each change, afterTextChanged validates the expiry on date fields, emits form
 * validity on navigationPublisher and reformats the card number with dashes. Validity is read from
 * the ViewModel's editCardBinding, not from this binding.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.FragmentAutofillFormEditCardBinding
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * One instance serves one field, which type selects from the TEXT_WATCHER_TYPE_* constants.
 */
@SuppressLint("RestrictedApi")
class AutoFillFormTextWatcher(
    val mViewModel: AutoFillFormCardViewModel,
    val binding: FragmentAutofillFormEditCardBinding,
    val type: Int
) : TextWatcher {
    companion object {
        private val TAG = AutoFillFormTextWatcher::class.java.simpleName
        const val TEXT_WATCHER_TYPE_HOLDER_NAME = 0
        const val TEXT_WATCHER_TYPE_CARD_NUMBER = 1
        const val TEXT_WATCHER_TYPE_MONTH = 2
        const val TEXT_WATCHER_TYPE_YEAR = 3
        const val TEXT_WATCHER_TYPE_CARD_NAME = 4
    }

    private val currentView: AppCompatEditText
    private val errorView: TextView
    private val maxLength: Int
    private val cardHolderNameEditText = binding.autofillFormEditItemCardholderName
    private val cardNameEditText = binding.autofillFormEditItemCardName
    private val mCardNumberEditTxt = binding.autofillFormEditItemCardNumber
    private val monthEditText = binding.autofillFormEditItemMonth as AppCompatEditText
    private val yearEditText = binding.autofillFormEditItemYear as AppCompatEditText
    /**
     * Emits whether the form may be submitted: in add mode a valid number and expiry, in edit mode
     * isChangeValid. It fires on every text change of this field.
     */
    val navigationPublisher = PublishSubject.create<Boolean>()
    private val errorMessage: String

    /**
     * Month and year share one error view, so a message set by one date field can be hidden by the
     * other.
     */
    init {
        val applicationContext = SamsungPassApplicationContext.getApplicationContext()
        when (type) {
            TEXT_WATCHER_TYPE_HOLDER_NAME -> {
                currentView = binding.autofillFormEditItemCardholderName as AppCompatEditText
                errorView = binding.autofillFormEditItemCardholderNameError
                maxLength =
                    applicationContext.resources.getInteger(R.integer.autofill_form_card_holder_name_limit)
            }
            TEXT_WATCHER_TYPE_CARD_NUMBER -> {
                currentView = binding.autofillFormEditItemCardNumber as AppCompatEditText
                errorView = binding.autofillFormEditItemCardNumberError
                maxLength = CARD_NUMBER_FIELD_MAX_LENGTH
            }
            TEXT_WATCHER_TYPE_MONTH -> {
                currentView = binding.autofillFormEditItemMonth as AppCompatEditText
                errorView = binding.autofillFormEditItemMonthYearError
                maxLength =
                    applicationContext.resources.getInteger(R.integer.autofill_form_month_year_field_limit)
            }
            TEXT_WATCHER_TYPE_YEAR -> {
                currentView = binding.autofillFormEditItemYear as AppCompatEditText
                errorView = binding.autofillFormEditItemMonthYearError
                maxLength =
                    applicationContext.resources.getInteger(R.integer.autofill_form_month_year_field_limit)
            }
            TEXT_WATCHER_TYPE_CARD_NAME -> {
                currentView = binding.autofillFormEditItemCardName as AppCompatEditText
                errorView = binding.autofillFormEditItemCardNameError
                maxLength =
                    applicationContext.resources.getInteger(R.integer.autofill_form_card_name_field_limit)
            }
            else -> {
                currentView = binding.autofillFormEditItemYear as AppCompatEditText
                errorView = binding.autofillFormEditItemCardNumberError
                maxLength = 0
            }
        }
        // Every field starts with the neutral tint. Filters and validation switch it to the error
        // colour and back.
        currentView.supportBackgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                currentView.context, R.color.color_black_opacity_100
            )
        )
        // Holder name and card name use the field-limit message, the other fields the card-limit
        // message. Both embed maxLength, for example 23 for the card number.
        errorMessage = if (currentView === cardHolderNameEditText || currentView === cardNameEditText) {
            applicationContext.getString(R.string.website_detail_field_limit_exceed, maxLength)
        } else {
            applicationContext.getString(R.string.autofill_form_card_limit_exceed, maxLength)
        }
        currentView.filters = getInputFilter()
        errorView.text = errorMessage
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Validation and the validity emission run before formatting. Formatting's replace re-enters
     * this method, so validity is emitted a second time with the formatted text.
     */
    override fun afterTextChanged(editable: Editable) {
        if (type == TEXT_WATCHER_TYPE_YEAR || type == TEXT_WATCHER_TYPE_MONTH) {
            validateExpirationDate()
        }
        var isFormValid = mViewModel.hasValidCardNumber() && mViewModel.hasEditValidCardExpirationDate()
        if (mViewModel.viewType == EDIT) {
            isFormValid = mViewModel.isChangeValid
        }
        navigationPublisher.onNext(isFormValid)
        formatCardNumberInputField(editable)
    }

    private fun formatCardNumberInputField(editable: Editable) {
        if (type != TEXT_WATCHER_TYPE_CARD_NUMBER) {
            return
        }
        // lock stops the nested afterTextChanged that replace triggers from formatting again. Text
        // longer than CARD_NUMBER_FIELD_MAX_LENGTH is left as it is. Dashes are stripped first so
        // CreditCardUtil formats the bare digits.
        if (!lock && currentView.length() <= CARD_NUMBER_FIELD_MAX_LENGTH) {
            lock = true
            val currentText = editable.toString().replace("-", "")
            val finalText = CreditCardUtil.getFormattedCardNumber(currentText, false)
            editable.replace(0, editable.length, finalText)
            lock = false
        }
    }

    /**
     * Slot 0 is a length filter with maxLength. Slot 1 is a range filter for month or year, or for
     * other fields a pass-through that returns null (accept).
     */
    private fun getInputFilter(): Array<InputFilter?> {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val inputFilters = arrayOfNulls<InputFilter>(2)
        inputFilters[0] = object : InputFilter.LengthFilter(maxLength) {

            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // LengthFilter returns null when the input fits, and a shortened or empty text
                // when it would exceed maxLength. Non-null therefore means the limit was hit.
                val filteredText = super.filter(source, start, end, dest, dstart, dend)
                if (filteredText != null) {
                    errorView.text = errorMessage
                    errorView.visibility = View.VISIBLE
                    // The card number keeps its tint on overflow; only the other fields turn to
                    // the error colour.
                    if (currentView.id != R.id.autofill_form_edit_item_card_number) {
                        currentView.supportBackgroundTintList =
                            ColorStateList.valueOf(
                                context.getColor(R.color.web_item_edit_error_color)
                            )
                    }
                } else {
                    if (currentView.id == R.id.autofill_form_edit_item_card_number) {
                        currentView.supportBackgroundTintList =
                            ColorStateList.valueOf(
                                context.getColor(R.color.main_text_color)
                            )
                        // source is only the inserted text, not the whole field, so typing one
                        // digit checks just that digit. The formatter's whole-text replace passes
                        // the full formatted number.
                        validateCardNumber(source)
                    } else {
                        // Accepted input in any other field hides its error and also resets the
                        // month and year tints, which clears a date error shown on them.
                        errorView.visibility = View.GONE
                        currentView.supportBackgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.main_text_color))
                        monthEditText.supportBackgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.main_text_color))
                        yearEditText.supportBackgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.main_text_color))
                    }
                }
                return filteredText
            }

            private fun validateCardNumber(source: CharSequence) {
                errorView.visibility = View.VISIBLE
                val sourceText = source.toString().replace("-", "")
                // Checked in order. Text over maxLength shows the limit message. 1 to 11 digits,
                // or a number CreditCardUtil rejects, shows the invalid-number message in red.
                // Otherwise the error is hidden. For example, '4111' has 4 digits and shows
                // invalid.
                if (source.length > maxLength) {
                    errorView.text = errorMessage
                } else if (sourceText.length in 1..11 || !CreditCardUtil.isCardNumberValid(sourceText)) {
                    errorView.setText(R.string.autofill_form_card_number_invalid)
                    currentView.supportBackgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                currentView.context,
                                R.color.web_item_edit_error_color
                            )
                        )
                } else {
                    errorView.text = errorMessage
                    errorView.visibility = View.GONE
                    currentView.supportBackgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                currentView.context,
                                R.color.color_black_opacity_100
                            )
                        )
                }
            }
        }
        if (currentView.id == R.id.autofill_form_edit_item_month) {
            inputFilters[1] = InputFilterMinMax(
                "00",
                "12"
            )
        } else if (currentView.id == R.id.autofill_form_edit_item_year) {
            inputFilters[1] = InputFilterMinMax(
                "00",
                "99"
            )
        } else {
            inputFilters[1] = InputFilter { _, _, _, _, _, _ ->
                null
            }
        }
        return inputFilters
    }

    /**
     * Accepts an edit only when the whole resulting text is empty or parses to an int between min
     * and max, with either bound order allowed. Anything else is rejected by returning an empty
     * string.
     */
    inner class InputFilterMinMax(min: String, max: String) : InputFilter {
        private val min: Int = min.toInt()
        private val max: Int = max.toInt()

        private fun isInRange(min: Int, max: Int, value: Int): Boolean {
            return if (max > min) value in min..max else value in max..min
        }

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            try {
                // Combine the input with the existing text
                val newVal = StringBuilder().append(dest, 0, dstart)
                    .append(source, start, end)
                    .append(dest, dend, dest.length).toString()
                if (newVal.isEmpty()) return null
                // Check if this newVal falls in the range
                val inputVal = newVal.toInt()
                if (isInRange(min, max, inputVal)) return null
            } catch (nfe: NumberFormatException) {
                // Text that does not parse as an int, such as '1a', lands here and is rejected.
                AppLog.e(TAG, "filter - not a valid number")
            }
            return ""
        }
    }

    /**
     * While hasEditValidCardExpirationDate fails, shows the expired message and turns the month
     * and year tints red. Otherwise it clears both. When the focused month field reaches two
     * characters, for example after typing '0' then '7', focus moves to the year.
     */
    private fun validateExpirationDate() {
        val applicationContext = SamsungPassApplicationContext.getApplicationContext()
        if (!mViewModel.hasEditValidCardExpirationDate()) {
            errorView.visibility = View.VISIBLE
            errorView.setText(R.string.autofill_form_card_date_expired)
            monthEditText.supportBackgroundTintList = ColorStateList.valueOf(
                applicationContext.getColor(R.color.web_item_edit_error_color)
            )
            yearEditText.supportBackgroundTintList = ColorStateList.valueOf(
                applicationContext.getColor(R.color.web_item_edit_error_color)
            )
        } else {
            errorView.visibility = View.GONE
            monthEditText.supportBackgroundTintList =
                ColorStateList.valueOf(applicationContext.getColor(R.color.main_text_color))
            yearEditText.supportBackgroundTintList =
                ColorStateList.valueOf(applicationContext.getColor(R.color.main_text_color))
            if (type == TEXT_WATCHER_TYPE_MONTH && currentView.length() == MONTH_FIELD_MAX_LENGTH && monthEditText.hasFocus()
            ) {
                yearEditText.requestFocus()
            }
        }
    }

    /**
     * Re-entrancy guard for formatCardNumberInputField. It is true only while the formatter's
     * replace runs.
     */
    private var lock = false
}
