package com.allato.voar.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Input masks for the phone fields. The apply functions only build the watcher; the caller
 * registers it on the field.
 */
object Mask {
    private const val COUNTRY_CODE_MASK = "+###"
    private const val PHONE_MASK = "(##) ####-####"
    private const val MOBILE_PHONE_MASK = "(##) #####-####"

    /**
     * Keeps only the digits, e.g. "(11) 98765-4321" gives "11987654321".
     */
    fun unformatPhone(text: String): String = text.filter { it.isDigit() }

    /**
     * Formats the calling code as "+55".
     */
    fun applyCountryCodeMask(editText: EditText): TextWatcher =
        maskWatcher(editText) { COUNTRY_CODE_MASK }

    /**
     * Brazilian number: "(11) 3456-7890" for ten digits, "(11) 98765-4321" for eleven.
     */
    fun applyPhoneNumberMask(editText: EditText): TextWatcher =
        maskWatcher(editText) { digits -> if (digits.length > 10) MOBILE_PHONE_MASK else PHONE_MASK }

    /**
     * Fills the mask's '#' with the digits in order and stops at the last digit, so a literal is
     * only written before a digit that follows it. Digits beyond the mask are dropped.
     */
    fun format(digits: String, mask: String): String {
        val masked = StringBuilder()
        var index = 0
        for (char in mask) {
            if (index >= digits.length) break
            if (char == '#') {
                masked.append(digits[index++])
            } else {
                masked.append(char)
            }
        }
        return masked.toString()
    }

    private fun maskWatcher(editText: EditText, maskFor: (String) -> String) = object : TextWatcher {
        private var isUpdating = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (isUpdating) return
            val text = s?.toString() ?: ""
            val digits = unformatPhone(text)
            val masked = format(digits, maskFor(digits))
            if (masked == text) return
            isUpdating = true
            editText.setText(masked)
            editText.setSelection(masked.length)
            isUpdating = false
        }
    }
}
