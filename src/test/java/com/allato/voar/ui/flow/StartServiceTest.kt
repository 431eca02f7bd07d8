/*
 * Exercises the technician's start page, reached after a service is selected with Flow.select. A
 * valid name and phone move the pager to the address page and save both to preferences. Empty or
 * too-short input keeps the page and colours the first invalid field's hint. The country code
 * comes from the SIM region, and it chooses how the national number is formatted while it is
 * typed.
 */
package com.allato.voar.ui.flow

import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the start page (technician's name and phone). */
@RunWith(RobolectricTestRunner::class)
class StartServiceTest {

    /**
     * This extension lets each lookup read as main.field(id). Every id passed to it must belong to
     * an EditText.
     */
    private fun MainActivity.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun technicianDataSavedAndAddressPageShown() {
        val main = Flow.main()
        Flow.select(main, "MC-5001")
        assertEquals("Rodovia BR-116, km 120, Campina Grande do Sul - PR, Brasil", main.findViewById<TextView>(R.id.textViewAddress).text.toString())
        assertEquals("+55", main.field(R.id.editTextPhoneCountryCode).text.toString())
        main.field(R.id.editTextName).setText("Pedro Técnico")
        main.field(R.id.editTextPhoneNumber).setText("41987654321")
        // The number field reformats as it is filled: with the +55 code, the eleven digits
        // 41987654321 become "(41) 98765-4321".
        assertEquals("(41) 98765-4321", main.field(R.id.editTextPhoneNumber).text.toString())
        main.findViewById<TextView>(R.id.buttonStart).performClick()
        // The test polls until the pager reaches index 2 rather than checking straight after the
        // click.
        Flow.waitUntil("address page") { Flow.pager(main).currentItem == 2 }
        assertEquals("Pedro Técnico", Host.prefs.username)
        // The saved phone is the country code followed by the bare digits, with the formatting
        // dropped: "+55" + "41987654321".
        assertEquals("+5541987654321", Host.prefs.userPhone)
    }

    @Test
    fun firstInvalidFieldMarkedAndPageKept() {
        val main = Flow.main()
        Flow.select(main, "MC-5001")
        val error = ContextCompat.getColor(main, R.color.error)
        val start = main.findViewById<TextView>(R.id.buttonStart)
        start.performClick()
        // Both fields are empty, yet only the name hint turns to the error colour, so only the
        // first failing field is marked.
        assertEquals(error, main.field(R.id.editTextName).currentHintTextColor)
        assertNotEquals(error, main.field(R.id.editTextPhoneNumber).currentHintTextColor)
        main.field(R.id.editTextName).setText("Pedro")
        // Seven digits are too few. On the second click the name passes and its hint returns to
        // the normal grey, while the phone is marked.
        main.field(R.id.editTextPhoneNumber).setText("4198765")
        start.performClick()
        assertEquals(ContextCompat.getColor(main, R.color.textGrayLight), main.field(R.id.editTextName).currentHintTextColor)
        assertEquals(error, main.field(R.id.editTextPhoneNumber).currentHintTextColor)
        // The pager stays on index 1 because validation failed.
        assertEquals(1, Flow.pager(main).currentItem)
    }

    @Test
    fun regionFromSimAndCountryCodeSelectFormatter() {
        // A "us" SIM region makes the country code default to +1 and selects the North American
        // format.
        val main = Flow.main(sim = "us")
        Flow.select(main, "MC-5001")
        val number = main.field(R.id.editTextPhoneNumber)
        assertEquals("+1", main.field(R.id.editTextPhoneCountryCode).text.toString())
        number.setText("6505551234")
        assertEquals("(650) 555-1234", number.text.toString())
        // Typing "55" without a plus shows as "+55". The digits already entered are reformatted
        // with the +55 pattern, so 6505551234 becomes "(65) 0555-1234".
        main.field(R.id.editTextPhoneCountryCode).setText("55")
        assertEquals("+55", main.field(R.id.editTextPhoneCountryCode).text.toString())
        assertEquals("(65) 0555-1234", number.text.toString())
    }
}
