/*
 * Builds styled text in which only the middle part is tinted with the app's primary color.
 */
package com.allato.voar.extensions

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.allato.voar.R

fun spannable(context: Context, prefix: String, toChange: String, sufix: String): CharSequence {
    val builder = SpannableStringBuilder()
    builder.append(prefix)
    builder.append(toChange)
    builder.append(sufix)
    val spannableBuilder = SpannableStringBuilder(builder.toString())
    // The span covers prefix.length up to prefix.length + toChange.length, so prefix "Hi " and
    // toChange "Ana" color indices 3 to 5; exclusive flags leave text inserted at either edge
    // uncolored.
    spannableBuilder.setSpan(
        ForegroundColorSpan(context.resources.getColor(R.color.colorPrimary)),
        prefix.length,
        prefix.length + toChange.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableBuilder
}
