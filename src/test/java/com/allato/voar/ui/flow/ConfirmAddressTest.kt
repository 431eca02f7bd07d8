package com.allato.voar.ui.flow

import android.widget.Button
import android.widget.TextView
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.services.FloatingWidgetService
import com.google.android.gms.maps.model.LatLng
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 5: the address page's confirm chain against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class ConfirmAddressTest {

    @Test
    fun confirmUpdatesAddressOpensTrackingSendsDepartureAndStartsWidget() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        assertEquals("Rodovia BR-116, km 120, Campina Grande do Sul - PR, Brasil", main.findViewById<TextView>(R.id.txtConfirmAddress).text.toString())
        main.findViewById<Button>(R.id.btConfirmAddress).performClick()
        Flow.waitUntil("main screen closed") { main.isFinishing }

        val service = Flow.service("5001")
        assertEquals(2, service.getInt("Status"))
        assertEquals("2001", service.getString("EmployeeId"))
        // route text "25,8 km" (straight legs, Portuguese) sent as the number with a dot
        assertEquals("25.8 ", service.getString("GpsDistance"))
        assertEquals("-25.304", service.getString("Latitude"))
        val departure = service.getJSONArray("Notifications").getJSONObject(0)
        assertEquals(2, departure.getInt("Type"))
        assertEquals("+5541987654321", departure.getJSONObject("Service").getString("technicalContact"))
        val tracking = Flow.state().getJSONObject("trackings").let { it.getJSONObject(it.keys().next()) }
        assertEquals(listOf("5001", "-25.43", "1"), listOf(tracking.getString("ServiceId"), tracking.getString("Latitude"), tracking.getString("Type")))
        assertEquals(tracking.getString("Id"), Host.prefs.serviceTracking.id)
        assertEquals(2, Host.prefs.getInitiatedService().status)

        val widget = shadowOf(Flow.app).nextStartedService
        assertEquals(FloatingWidgetService::class.java.name, widget.component!!.className)
        assertEquals(LatLng(-25.304, -49.055), widget.getParcelableExtra<LatLng>("destination"))
        val maps = shadowOf(Flow.app).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertEquals("google.navigation:q=-25.304,-49.055", maps.dataString)
    }

    @Test
    fun serviceTakenByAnotherMechanicRestoresConfirmButton() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        // meanwhile Maria (employee 2002) departs to the same service
        val services = Flow.state().getJSONArray("services")
        (0 until services.length()).map { services.getJSONObject(it) }.first { it.getString("Id") == "5001" }
            .put("Status", 2).put("EmployeeId", "2002")
        OkHttpClient().newCall(Request.Builder().url("https://api.example/__reset").post(RequestBody.create(
            MediaType.parse("application/json"), JSONObject().put("services", services).toString())).build()).execute().close()

        val confirm = main.findViewById<Button>(R.id.btConfirmAddress)
        confirm.performClick()
        Flow.waitUntil("409 answered") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.mecanico_ja_associado) }
        assertEquals(true, confirm.isEnabled)
        assertEquals(main.getString(R.string.confirmar_endereco_caps), confirm.text.toString())
        assertFalse(main.isFinishing)
        assertNull(shadowOf(Flow.app).nextStartedService)
        assertEquals("2002", Flow.service("5001").getString("EmployeeId"))
    }
}
