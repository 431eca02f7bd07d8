/*
 * Runs the address confirmation page of MainActivity against the back end, using Flow for sign-in,
 * the loaded list and simulated GPS fixes. A confirm is expected to update the service, create a
 * tracking and send a notification. It should also start FloatingWidgetService and open navigation
 * in the maps app. When the back end refuses, the page must stay usable with the confirm button
 * restored. Other tests cover a paused service and a second confirm while changing address. They
 * also cover distance formatting, fixes after the first, and taps or back presses before the
 * location is handled.
 */
package com.allato.voar.ui.flow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.services.FloatingWidgetService
import com.allato.voar.ui.confirmaddress.ConfirmAddressFragment
import com.allato.voar.ui.UiHost
import com.allato.voar.ui.main.MainActivity
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Job 5: the address page's confirm chain against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class ConfirmAddressTest {

    @Test
    fun confirmUpdatesAddressOpensTrackingSendsDepartureAndStartsWidget() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        assertEquals("Rodovia BR-116, km 120, Campina Grande do Sul - PR, Brasil", main.findViewById<TextView>(R.id.txtConfirmAddress).text.toString())
        main.findViewById<Button>(R.id.btConfirmAddress).performClick()
        // The main screen finishing marks the end of the confirm chain, so the back end is read
        // only after that.
        Flow.waitUntil("main screen closed") { main.isFinishing }

        val service = Flow.service("5001")
        // The service gets status 2 and the id of the signed-in employee.
        assertEquals(2, service.getInt("Status"))
        assertEquals("2001", service.getString("EmployeeId"))
        // route text "25,7 km" (straight legs, Portuguese) sent as the number with a dot
        assertEquals("25.7 ", service.getString("GpsDistance"))
        // This is the service's destination latitude, the same point later given to the widget and
        // to maps.
        assertEquals("-25.304", service.getString("Latitude"))
        val departure = service.getJSONArray("Notifications").getJSONObject(0)
        assertEquals(2, departure.getInt("Type"))
        // The contact is the number typed on the start page with +55 in front. Flow.main sets the
        // SIM country to br.
        assertEquals("+5541987654321", departure.getJSONObject("Service").getString("technicalContact"))
        // After a single confirm one tracking is expected, so the first key is taken.
        val tracking = Flow.state().getJSONObject("trackings").let { it.getJSONObject(it.keys().next()) }
        // The tracking holds the phone's position from Flow.main's fix (-25.43), not the
        // destination, and has type 1.
        assertEquals(listOf("5001", "-25.43", "1"), listOf(tracking.getString("ServiceId"), tracking.getString("Latitude"), tracking.getString("Type")))
        // The tracking id and the status of the started service are also kept in preferences.
        assertEquals(tracking.getString("Id"), Host.prefs.serviceTracking.id)
        assertEquals(2, Host.prefs.getInitiatedService().status)

        val widget = Flow.startedServices().single { it.component!!.className == FloatingWidgetService::class.java.name }
        assertEquals(LatLng(-25.304, -49.055), widget.getParcelableExtra<LatLng>("destination"))
        // The next activity after the widget starts is navigation to the destination in the maps
        // app.
        val maps = shadowOf(Flow.app).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertEquals("google.navigation:q=-25.304,-49.055", maps.dataString)
    }

    @Test
    fun serviceTakenByAnotherMechanicRestoresConfirmButton() {
        // The other employee's departure is written into the back end by resetting it with an
        // edited copy of its services array.
        val main = Flow.main()
        Flow.toAddressPage(main)
        // meanwhile Maria (employee 2002) departs to the same service
        val services = Flow.state().getJSONArray("services")
        (0 until services.length()).map { services.getJSONObject(it) }.first { it.getString("Id") == "5001" }
            .put("Status", 2).put("EmployeeId", "2002")
        UiHost.reset(JSONObject().put("services", services).toString())

        val confirm = main.findViewById<Button>(R.id.btConfirmAddress)
        confirm.performClick()
        // A service held by another employee is answered with 409, shown with the
        // mecanico_ja_associado message.
        Flow.waitUntil("409 answered") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.mecanico_ja_associado) }
        // The button is enabled again with its original label. Nothing is started, and the back
        // end keeps the other employee.
        assertEquals(true, confirm.isEnabled)
        assertEquals(main.getString(R.string.confirmar_endereco_caps), confirm.text.toString())
        assertFalse(main.isFinishing)
        assertTrue(Flow.startedServices().none { it.component!!.className == FloatingWidgetService::class.java.name })
        assertEquals("2002", Flow.service("5001").getString("EmployeeId"))
    }

    @Test
    fun refusedAddressUpdateRestoresConfirmButton() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        // meanwhile the service is withdrawn from the back end
        val services = Flow.state().getJSONArray("services")
        // JSONArray.remove takes an index, so the position of service 5001 is looked up first.
        services.remove((0 until services.length()).first { services.getJSONObject(it).getString("Id") == "5001" })
        UiHost.reset(JSONObject().put("services", services).toString())

        val confirm = main.findViewById<Button>(R.id.btConfirmAddress)
        confirm.performClick()
        // Updating a service that no longer exists is answered with 404 and the generic error.
        Flow.waitUntil("404 answered") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.generic_error) }
        assertEquals(true, confirm.isEnabled)
        assertEquals(main.getString(R.string.confirmar_endereco_caps), confirm.text.toString())
    }

    @Test
    fun pausedServiceIsResumed() {
        val main = Flow.main()
        // MC-5003 has status 8 in the loaded list, so Flow.select taps its resume button.
        Flow.toAddressPage(main, "MC-5003")
        main.findViewById<Button>(R.id.btConfirmAddress).performClick()
        Flow.waitUntil("main screen closed") { main.isFinishing }
        val service = Flow.service("5003")
        // A resumed service gets status 9 and its first notification has type 9, where a departure
        // gets type 2.
        assertEquals(9, service.getInt("Status"))
        assertEquals(9, service.getJSONArray("Notifications").getJSONObject(0).getInt("Type"))
    }

    @Test
    fun changedAddressSendsNoNotification() {
        val first = Flow.main()
        Flow.toAddressPage(first)
        first.findViewById<Button>(R.id.btConfirmAddress).performClick()
        Flow.waitUntil("departure sent") { first.isFinishing }
        // Drains the started-service queue, so the check at the end sees only what the second
        // confirm starts.
        Flow.startedServices()

        // back in the app: the main screen opens the service in progress, which asks for another address
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val inProgress = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(inProgress.intent, Activity.RESULT_OK, Intent().putExtra("main-tag", 2).putExtra("chanding-address", true))
        val confirm = main.findViewById<Button>(R.id.btConfirmAddress)
        Flow.waitUntil("address on the map") { confirm.isEnabled && main.findViewById<TextView>(R.id.txtConfirmAddress).text.isNotEmpty() }
        confirm.performClick()
        Flow.waitUntil("main screen closed") { main.isFinishing }

        // There is still one notification, from the first confirm, while each confirm adds a
        // tracking. The widget starts again and the changing flag is cleared.
        assertEquals(1, Flow.service("5001").getJSONArray("Notifications").length())
        assertEquals(2, Flow.state().getJSONObject("trackings").length())
        assertTrue(Flow.startedServices().any { it.component!!.className == FloatingWidgetService::class.java.name })
        assertFalse(main.isChangingAddress)
    }

    @Test
    fun routeUnderOneKilometreIsSentInKilometres() {
        // The start is 0.004 degrees of latitude from the destination, giving a route under 1 km.
        // A route in metres is divided by 1000, so 445 m is sent as 0.445.
        val main = Flow.main(lat = -25.300, lng = -49.055)
        Flow.toAddressPage(main)
        main.findViewById<Button>(R.id.btConfirmAddress).performClick()
        Flow.waitUntil("main screen closed") { main.isFinishing }
        // route text "445 m"
        assertEquals("0.445", Flow.service("5001").getString("GpsDistance"))
    }

    @Test
    fun fixesAfterTheFirstLeaveTheConfirmStepAlone() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        // the page as the main screen opens it while no fix is known yet: it takes its location from the stream
        main.getItemService().latitude = null
        (main.adapter.getItem(2) as ConfirmAddressFragment).initializeMap(main.getItemService(), null)
        Flow.waitUntil("address from the stream's fix") { main.getItemService().latitude != null }
        val confirm = main.findViewById<Button>(R.id.btConfirmAddress)
        confirm.performClick()
        // This fix arrives after the tap. The button stays disabled, so the later fix does not
        // restart the confirm step.
        Flow.fix(-25.44, -49.28)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(confirm.isEnabled)
        Flow.waitUntil("main screen closed") { main.isFinishing }
    }

    @Test
    fun searchTappedBeforeTheLocationIsHandledOpensNothing() {
        val main = Flow.main()
        // Does not wait for the address, so the search tap comes before any location is known.
        startAddressPage(main)
        main.findViewById<View>(R.id.btSearchAddress).performClick()
        // The tap only shows the position-failure message and starts no activity for a result.
        assertEquals(main.getString(R.string.falha_identificar_posicao), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun leavingTheAddressPageWithinASecondIsSafe() {
        val main = Flow.main()
        startAddressPage(main)
        Flow.waitUntil("map shown") { main.findViewById<View>(R.id.pinMap).visibility == View.VISIBLE }
        main.onBackPressed(); main.onBackPressed()   // back to the list before the location is handled
        // Two seconds on the clock let any delayed work of the page that was left run. The pager
        // must stay on the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, Flow.pager(main).currentItem)
    }

    /** Fills the start page and taps "start", without waiting for the address page to settle. */
    private fun startAddressPage(main: MainActivity) {
        Flow.select(main, "MC-5001")
        main.findViewById<EditText>(R.id.editTextName).setText("Pedro Técnico")
        main.findViewById<EditText>(R.id.editTextPhoneNumber).setText("41987654321")
        main.findViewById<View>(R.id.buttonStart).performClick()
    }
}
