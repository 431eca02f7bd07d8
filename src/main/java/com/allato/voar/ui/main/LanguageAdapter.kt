/*
 * Shows the given languages in a RecyclerView with one inflated row per entry. The row equal to
 * the selected language is marked checked, and taps are passed to the callback that each view
 * holder receives.
 */
package com.allato.voar.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.allato.voar.R
import com.allato.voar.model.Language

class LanguageAdapter(private val languages: List<Language>, private val selectedLanguage: Language, private val onLanguageClick: (language: Language) -> Unit) : RecyclerView.Adapter<LanguageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)

        return LanguageViewHolder(view, onLanguageClick)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]

        // The selection is fixed when the adapter is built, so the checked row does not move when
        // another row is tapped.
        holder.bind(language, language == selectedLanguage)
    }

    override fun getItemCount() = languages.size
}
