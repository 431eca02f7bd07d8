/*
 * Shows a full-width dialog that lists every Language value, with the stored preference checked.
 * The preference is read from LocaleStorage, turned into a Locale by LocaleUtil, and matched to a
 * Language by its language code. Tapping the checked entry only closes the dialog. Tapping another
 * entry saves it, applies it to the application context, dismisses the dialog and then calls
 * onLanguageChanged.
 */
package com.allato.voar.ui.main

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allato.voar.R
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.model.Language
import com.allato.voar.sharedpreferences.LocaleStorage
import java.util.Locale

class LanguageSelectionDialog(context: Context, private val onLanguageChanged: () -> Unit) : Dialog(context) {
    private lateinit var localeStorage: LocaleStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_language_selection)

        // The width matches the parent and the height wraps the content. The attributes are
        // assigned back so the window applies the change.
        window!!.attributes.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = this
        }
        localeStorage = LocaleStorage(context)
        val selectedPrefLocaleCode: String = localeStorage.getPreferredLocale()
        val currentLocale: Locale = LocaleUtil.getLocaleFromPrefCode(selectedPrefLocaleCode)
        val languages = Language.values().toList()
        // first throws if no Language has a locale equal to the stored preference's language, so
        // every stored code must map to one of the enum values.
        val selectedLanguage = languages.first { it.locale == currentLocale.language }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = LanguageAdapter(languages, selectedLanguage) { language ->
                if(language == selectedLanguage)
                    dismiss()
                else
                    updateAppLocale(language)
            }

            layoutManager = LinearLayoutManager(context)

            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.list_divider)!!)
            findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * The preference is saved before the locale is applied, and the dialog is dismissed before
     * onLanguageChanged runs.
     */
    internal fun updateAppLocale(language: Language) {
        val selectedLocale = language.locale
        localeStorage.setPreferredLocale(selectedLocale)
        LocaleUtil.applyLocalizedContext(context.applicationContext, selectedLocale)
        dismiss()
        onLanguageChanged()
    }
}
