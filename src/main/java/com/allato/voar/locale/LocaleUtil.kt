/*
 * Turns a stored language preference into a Locale and applies it to a configuration, a context or
 * resources. Every entry point first resolves the code through getLocaleFromPrefCode, which maps
 * the phone-language option to the system language or a fallback. getLocalizedContext returns a
 * new context to wrap, while applyLocalizedContext and getLocalizedResources change the given
 * resources in place. The two context methods also set the JVM default Locale and skip the update
 * when the current locale already matches.
 */
package com.allato.voar.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import com.allato.voar.model.Language
import java.util.Locale

class LocaleUtil {
    companion object {
        const val OPTION_PHONE_LANGUAGE = "sys_def"

        /**
         * Language codes of every Language entry; only these count as supported when resolving the
         * phone's own language.
         */
        private val supportedLocales: List<String> = Language.values().map { it.locale }

        fun getLocaleFromPrefCode(prefCode: String) : Locale {

            // With "sys_def" on a phone whose first locale is French, this yields "pt-br" unless
            // some Language carries "fr"; a null system language also falls back, and any other
            // code passes through unchanged.
            val newLocale = if (prefCode == OPTION_PHONE_LANGUAGE) {
                val systemLanguage = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]?.language
                // Fall back to the default language when the phone's language isn't supported
                if (!supportedLocales.contains(systemLanguage))
                    "pt-br"
                else
                    systemLanguage
            } else
                prefCode

            return Locale(newLocale)
        }

        fun getLocalizedConfiguration(prefLocaleCode: String) : Configuration {
            val configLocale = getLocaleFromPrefCode(prefLocaleCode)
            return getLocalizedConfiguration(configLocale)
        }

        fun getLocalizedConfiguration(configLocale: Locale) : Configuration {
            val configuration = Configuration()
            configuration.setLayoutDirection(configLocale)

            // From API 26 the locale list is also set and made the process-wide default list, so
            // list-based lookups see the chosen locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                configuration.setLocale(configLocale)

                val localeList = LocaleList(configLocale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
            } else {
                configuration.setLocale(configLocale)
            }
            return configuration
        }

        fun getLocalizedContext(baseContext: Context, prefLocaleCode: String) : Context {
            val configLocale = getLocaleFromPrefCode(prefLocaleCode)
            val configurationAtual = baseContext.resources.configuration
            val currentLocale = getLocaleFromConfiguration(configurationAtual)

            Locale.setDefault(configLocale)

            // Compared by toString ignoring case, so a new configuration context is created only
            // when the locale really changes.
            if (!currentLocale.toString().equals(configLocale.toString(), true)) {

                return baseContext.createConfigurationContext(getLocalizedConfiguration(configLocale))
            }

            return baseContext
        }

        fun applyLocalizedContext(baseContext: Context, prefLocaleCode: String) {
            val configLocale = getLocaleFromPrefCode(prefLocaleCode)
            val configurationAtual = baseContext.resources.configuration
            val currentLocale = getLocaleFromConfiguration(configurationAtual)

            Locale.setDefault(configLocale)

            if (!currentLocale.toString().equals(configLocale.toString(), true)) {
                val configuration = getLocalizedConfiguration(configLocale)

                // Unlike getLocalizedContext, this mutates the existing resources rather than
                // returning a new context.
                baseContext.resources.updateConfiguration(configuration,
                    baseContext.resources.displayMetrics)

            }
        }

        private fun getLocaleFromConfiguration(configuration: Configuration) : Locale{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 configuration.locales[0]
            } else {
                configuration.locale
            }
        }

        fun getLocalizedResources(resources: Resources, prefLocaleCode: String) : Resources {
            val configLocale = getLocaleFromPrefCode(prefLocaleCode)
            val conf = resources.configuration
            // Mutates and writes back the resources' own configuration with no equality check,
            // then returns the same Resources object.
            conf.locale = configLocale
            conf.setLayoutDirection(configLocale)
            resources.updateConfiguration(conf, resources.displayMetrics)
            return resources
        }
    }
}
