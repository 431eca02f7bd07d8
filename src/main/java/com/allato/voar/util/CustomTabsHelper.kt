package com.allato.voar.util

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsHelper {
    private val CHROME_PACKAGES = listOf(
        "com.android.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.google.android.apps.chrome"
    )

    /**
     * The default browser when it serves Custom Tabs, else the first Chrome build (stable, beta,
     * dev, local) that does, or null when none does.
     */
    fun getPackageNameToUse(context: Context): String? =
        CustomTabsClient.getPackageName(context, CHROME_PACKAGES)
}
