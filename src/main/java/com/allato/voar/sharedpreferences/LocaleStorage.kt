/*
 * Keeps the user's preferred locale code in its own private shared-preferences file, under a
 * single key.
 */
package com.allato.voar.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.allato.voar.locale.LocaleUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocaleStorage @Inject constructor(@ApplicationContext context: Context) {
    private var preferences: SharedPreferences = context.getSharedPreferences(
        "locale_preferences",
        Context.MODE_PRIVATE
    )

    /**
     * Until a code has been saved, this returns the phone-language option.
     */
    fun getPreferredLocale() : String  = preferences.getString(
        "preferred_locale",
        LocaleUtil.OPTION_PHONE_LANGUAGE
    )!!

    fun setPreferredLocale(localeCode: String) {
        // apply() writes to disk in the background, but later reads see the new value at once.
        preferences.edit().putString("preferred_locale", localeCode).apply()
    }
}
