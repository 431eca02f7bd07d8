/*
 * Drives the address search from start to finish under Robolectric. The address page's search
 * button starts the search screen for a result, passing the current location. A query shorter than
 * the minimum length gives no suggestions, while a longer one fills the list. Clicking the first
 * suggestion finishes the screen with the place and its coordinates. That result is then handed
 * back to the main activity, and the test waits until the confirmation text and the stored service
 * show the picked place. HostGeocoder is installed as a shadow for the whole class.
 */
package com.allato.voar.ui.flow

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.ui.searchaddress.SearchAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 6: the address search, from the address page's search button and back to the map. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class SearchAddressTest {

    @Test
    fun searchReturnsPickedPlaceWithCoordinates() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        main.findViewById<View>(R.id.btSearchAddress).performClick()
        // This holds the intent the button launched. The same intent builds the search screen and
        // later routes its result back to the main activity.
        val request = shadowOf(main).nextStartedActivityForResult
        // The extra carries the current coordinates as one "lat, lng" string.
        assertEquals("-25.43, -49.27", request.intent.getStringExtra("location"))

        // Because the search screen is built from the launched intent, it gets the same location
        // extra. setup() takes it through create, start and resume.
        val search = Robolectric.buildActivity(SearchAddressActivity::class.java, request.intent).setup().get()
        val text = search.findViewById<EditText>(R.id.edtSearchAddress)
        val list = search.findViewById<RecyclerView>(R.id.rvAddressSugestions)
        text.setText("Ave") // more than 3 characters are needed
        // Waiting 1.5 s gives any pending lookup time to finish, so the empty count that follows
        // shows the three-letter query produced no suggestions.
        Host.idle(1500)
        assertEquals(0, list.adapter!!.itemCount)
        text.setText("Avenida Paraná")
        // Suggestions arrive later, so the test polls until the list has laid out a row rather
        // than checking at once.
        Flow.waitUntil("predictions") { list.childCount > 0 }
        // The row shows two separate texts. The result checked below joins them with a comma and a
        // space.
        assertEquals(listOf("Avenida Paraná, 3000", "Boa Vista, Curitiba - PR, Brasil"), Flow.texts(list.getChildAt(0)))
        list.getChildAt(0).performClick()

        val result = shadowOf(search).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertEquals("Avenida Paraná, 3000, Boa Vista, Curitiba - PR, Brasil", result.getStringExtra("place"))
        // Coordinates are compared with a 1e-9 tolerance. The 0.0 is only the default for a
        // missing extra.
        assertEquals(-25.387, result.getDoubleExtra("lat", 0.0), 1e-9)
        assertEquals(-49.24, result.getDoubleExtra("lng", 0.0), 1e-9)

        // back on the map: the pin moves to the picked place, which becomes the service's address
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        val address = main.findViewById<TextView>(R.id.txtConfirmAddress)
        // The address text changes after the result is handled, so the test polls on its prefix.
        Flow.waitUntil("picked place on the map") { address.text.startsWith("Avenida Paraná") }
        // The service keeps its latitude as a string, so it is compared in text form.
        assertEquals("-25.387", main.getItemService().latitude)
        assertEquals("Avenida Paraná, 3000, Boa Vista, Curitiba - PR, Brasil", main.getItemService().placeDescription)
    }
}
