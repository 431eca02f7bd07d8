/*
 * Lists the supported languages, each pairing a numeric id, a string resource and a locale tag.
 */
package com.allato.voar.model

import com.allato.voar.R

enum class Language(val id: Int, val text: Int, val locale: String) {
    PORTUGUESE(1, R.string.portuguese, "pt-br"),
    SPANISH(2, R.string.spanish, "es")
}
