package com.allato.voar.util

import android.content.Context
import android.telephony.TelephonyManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import javax.inject.Inject

/**
 * Region and calling-code look-ups for the phone fields, backed by libphonenumber.
 */
class PhoneUtils @Inject constructor(
    @ApplicationContext private val context: Context,
    private val phoneNumberUtil: PhoneNumberUtil
) {

    /**
     * Region of the SIM, else of the network, else of the default locale, upper-cased (e.g.
     * "BR"); "BR" when none of them is a region libphonenumber knows.
     */
    fun detectPhoneCountryCode(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return listOf(
            telephonyManager?.simCountryIso,
            telephonyManager?.networkCountryIso,
            Locale.getDefault().country
        )
            .map { it?.uppercase(Locale.ROOT) }
            .firstOrNull { it != null && phoneNumberUtil.supportedRegions.contains(it) }
            ?: DEFAULT_REGION
    }

    /**
     * Calling code of a region, e.g. 55 for "BR"; 0 for an unknown region.
     */
    fun getCountryCodeForRegionCode(regionCode: String): Int =
        phoneNumberUtil.getCountryCodeForRegion(regionCode)

    /**
     * Main region of a calling code, e.g. "BR" for 55; "ZZ" for an unknown code.
     */
    fun getRegionCodeForCountryCode(countryCode: Int): String =
        phoneNumberUtil.getRegionCodeForCountryCode(countryCode)

    /**
     * Example mobile number of the region in national format, e.g. "(11) 96123-4567" for "BR",
     * or null when the region has none.
     */
    fun getPhoneNumberHint(regionCode: String): CharSequence? =
        phoneNumberUtil.getExampleNumberForType(regionCode, PhoneNumberUtil.PhoneNumberType.MOBILE)
            ?.let { phoneNumberUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.NATIONAL) }

    /**
     * "+" with the digits of the calling code and of the number, e.g. "+55" and
     * "(11) 98765-4321" give "+5511987654321".
     */
    fun unformattedPhone(countryCode: String, phone: String): String =
        "+" + Mask.unformatPhone(countryCode) + Mask.unformatPhone(phone)

    companion object {
        private const val DEFAULT_REGION = "BR"
    }
}
