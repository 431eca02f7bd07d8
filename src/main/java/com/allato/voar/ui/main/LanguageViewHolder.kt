/*
 * Holds one language row. bind sets the title from language.text, shows the check mark only when
 * isChecked is true, and replaces the click listener so that a tap reports the language bound to
 * this row.
 */
package com.allato.voar.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allato.voar.R
import com.allato.voar.model.Language

class LanguageViewHolder(itemView: View, private val onLanguageClick: (language: Language) -> Unit) : RecyclerView.ViewHolder(itemView) {
    private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    private val checkedImageView: ImageView = itemView.findViewById(R.id.checkedImageView)

    fun bind(language: Language, isChecked: Boolean) {
        titleTextView.setText(language.text)
        checkedImageView.visibility = if (isChecked) View.VISIBLE else View.GONE
        // The listener is set again on every bind, so a recycled row reports its new language
        // rather than an old one.
        itemView.setOnClickListener { onLanguageClick(language) }
    }
}
