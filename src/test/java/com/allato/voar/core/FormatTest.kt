/*
 * Checks formatting and locale behaviour under Robolectric. The phone and country-code masks
 * rewrite an EditText's text on each change. PhoneUtils reads the shadowed SIM region and converts
 * between region and calling codes with libphonenumber. A new App is attached to the base context
 * after a preferred locale is stored, and FinalizeServiceActivity is built from an Intent extra so
 * its completion label can be read. Each test stands alone; the only shared state is the
 * application and its preferences.
 */
package com.allato.voar.core

import android.content.Intent
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.app.App
import com.allato.voar.model.DataItem
import com.allato.voar.sharedpreferences.LocaleStorage
import com.allato.voar.ui.finalizeservice.FinalizeServiceActivity
import com.allato.voar.util.Mask
import com.allato.voar.util.PhoneUtils
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Phone masks and look-ups, the application's language and the finished-service text. */
@RunWith(RobolectricTestRunner::class)
class FormatTest {

    @Test
    fun `phone masks format the digits as they are typed`() {
        val phone = EditText(Host.app).apply { addTextChangedListener(Mask.applyPhoneNumberMask(this)) }
        // Ten digits take the shorter layout: two area digits in parentheses, then four digits, a
        // hyphen and four more.
        phone.setText("1134567890")
        assertEquals("(11) 3456-7890", phone.text.toString())
        // An eleventh digit moves the hyphen one place, giving the five-plus-four layout, and
        // unformatPhone returns the bare 11 typed digits.
        phone.append("1")
        assertEquals("(11) 34567-8901", phone.text.toString())
        assertEquals("11345678901", Mask.unformatPhone(phone.text.toString()))
        val code = EditText(Host.app).apply { addTextChangedListener(Mask.applyCountryCodeMask(this)) }
        code.setText("55")
        assertEquals("+55", code.text.toString())
    }

    @Test
    fun `phone utils take the SIM's region and build the number to send`() {
        // The SIM country is set in lower case, and detectPhoneCountryCode is expected to hand it
        // back upper-cased, as libphonenumber region codes are.
        shadowOf(Host.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("ar")
        val phone = PhoneUtils(Host.app, PhoneNumberUtil.createInstance(Host.app))
        assertEquals("AR", phone.detectPhoneCountryCode())
        assertEquals(55, phone.getCountryCodeForRegionCode("BR"))
        assertEquals("BR", phone.getRegionCodeForCountryCode(55))
        assertEquals("(11) 96123-4567", phone.getPhoneNumberHint("BR").toString())
        // The calling code and the masked local number join into one string of a plus sign and
        // digits, so +55 and (11) 98765-4321 give +5511987654321.
        assertEquals("+5511987654321", phone.unformattedPhone("+55", "(11) 98765-4321"))
    }

    @Test
    fun `the application starts in the language the user chose`() {
        LocaleStorage(Host.app).setPreferredLocale("es")
        // the process starts again: the system attaches a new App to the (en-US) device context
        val app = App().also { shadowOf(it).callAttach(Host.app.baseContext) }
        assertEquals("Español", app.getString(R.string.spanish))
    }

    @Test
    fun `the finished-service text colours the case number`() {
        val item = DataItem(mercuriusCase = "MC-5001").apply { status = 4 }
        val activity = Robolectric.buildActivity(FinalizeServiceActivity::class.java,
            Intent(Host.app, FinalizeServiceActivity::class.java).putExtra(FinalizeServiceActivity.TAG, item)).setup().get()
        val text = activity.findViewById<TextView>(R.id.labelServiceCompleted).text as Spanned
        // single() fails if the label has no coloured span or more than one, so exactly one range,
        // the case number, may be coloured.
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals("MC-5001", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
    }
}
