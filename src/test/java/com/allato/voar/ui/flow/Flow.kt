/*
 * Helpers that put the app and phone in a known state and drive MainActivity through the service
 * flow. They handle sign-in, the SIM country, location providers, overlay permission and simulated
 * GPS fixes, and they walk the list, start and address pages. waitUntil moves the main looper
 * clock and wall-clock time forward together, and state and service read the back end's JSON.
 * HostGeocoder is a Robolectric shadow that answers Geocoder name look-ups from the geocoding HTTP
 * endpoint.
 */
package com.allato.voar.ui.flow

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.ui.main.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSettings
import java.time.Duration
import java.util.Locale

/** The phone's part for issue 7's flows: SIM, location, overlay permission, Geocoder backend. */
object Flow {
    val app get() = Host.app
    private val http = OkHttpClient()
    /**
     * Counts fixes so each new one is stamped later than the one before it.
     */
    private var fixes = 0L

    /** Signed in as João (employee 2001), the phone set up, the main screen open with the list loaded. */
    fun main(sim: String = "br", lat: Double = -25.43, lng: Double = -49.27): MainActivity {
        // Resets the back end, signs in and boots the host before the activity is built.
        Host.resetServer()
        Host.signIn()
        Host.boot()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(sim)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        // Allows the app to draw the floating widget over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The list loads only after a fix, so the fix is sent after setup and the wait looks for
        // the MC-5001 row.
        fix(lat, lng)
        waitUntil("service list") { row(main, "MC-5001") != null }
        return main
    }

    /** Selects the service with case [case] in the list and continues to the start page. */
    fun select(main: MainActivity, case: String) {
        // While the row is not among the laid-out children, each try scrolls the list 200 px,
        // because row searches only attached children.
        waitUntil("row $case") { row(main, case) != null || run { main.findViewById<RecyclerView>(R.id.rvServices).scrollBy(0, 200); false } }
        // Depending on its status, a row shows either select or resume, and the one that is shown
        // gets the tap.
        row(main, case)!!.let { row -> listOf(R.id.btSelectService, R.id.btResumeService).map { row.findViewById<View>(it) }.first { it.isShown } }
            .performClick()
        main.findViewById<View>(R.id.btSelectServices).performClick()
        waitUntil("start page") { pager(main).currentItem == 1 }
    }

    /** Fills the start page and goes on to the address page, then waits for the service's address on the map. */
    fun toAddressPage(main: MainActivity, case: String = "MC-5001") {
        select(main, case)
        main.findViewById<EditText>(R.id.editTextName).setText("Pedro Técnico")
        main.findViewById<EditText>(R.id.editTextPhoneNumber).setText("41987654321")
        main.findViewById<View>(R.id.buttonStart).performClick()
        val confirm = main.findViewById<Button>(R.id.btConfirmAddress)
        // Waits for both an enabled confirm button and a non-empty address.
        waitUntil("address on the map") { confirm.isEnabled && main.findViewById<TextView>(R.id.txtConfirmAddress).text.isNotEmpty() }
    }

    /** The services started since the last call. */
    fun startedServices(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    fun pager(main: MainActivity): ViewPager = main.findViewById(R.id.mainViewPager)

    /**
     * Looks only among the RecyclerView's current children, so a row scrolled out of view is not
     * found. Returns null when the list is not in the view tree.
     */
    private fun row(main: MainActivity, case: String): View? {
        val list = main.findViewById<RecyclerView>(R.id.rvServices) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.mercuriusCase)?.text == case }
    }

    /** A GPS fix, as the location provider delivers it. */
    fun fix(lat: Double, lng: Double) {
        // The n-th fix is stamped n minutes ahead on both the wall clock and the elapsed-realtime
        // clock; for example, the third is 3 min ahead. This way every fix is newer than the one
        // before it, even within the same millisecond.
        fixes++
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f
            time = System.currentTimeMillis() + fixes * 60_000
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + fixes * 60_000_000_000
        })
    }

    /** Runs the main looper (its clock moving on) until [done] holds. */
    fun waitUntil(what: String, millis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Each round moves the looper clock 100 ms and sleeps 20 ms of real time for
            // background threads. The time-out counts wall-clock milliseconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun state(): JSONObject = Host.state()

    fun service(id: String): JSONObject = state().getJSONArray("services").let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("Id") == id }
    }

    /**
     * Collects the text of each shown TextView under v, buttons included, in depth-first order.
     * Hidden subtrees give nothing.
     */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
}

/**
 * The platform Geocoder's backend (Google's, on a phone): answers name look-ups from the Google
 * geocoding stand-in, as the phone's geocoding provider would.
 */
@Implements(Geocoder::class)
class HostGeocoder {
    /**
     * Shadows only the API 33 form that takes a listener. It makes a blocking HTTP call and
     * answers the listener before returning.
     */
    @Implementation(minSdk = 33)
    protected fun getFromLocationName(name: String, max: Int, llLat: Double, llLng: Double, urLat: Double, urLng: Double,
                                      listener: Geocoder.GeocodeListener) {
        // Sends the name to the geocoding JSON endpoint as the address parameter.
        val url = okhttp3.HttpUrl.parse("https://maps.googleapis.com/maps/api/geocode/json")!!.newBuilder()
            .addQueryParameter("key", "host").addQueryParameter("address", name).build()
        val results = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            .use { JSONObject(it.body()!!.string()).getJSONArray("results") }
        // Returns at most max addresses, each with lat, lng and formatted_address. An empty
        // results array gives an empty list.
        listener.onGeocode((0 until minOf(max, results.length())).map {
            val r = results.getJSONObject(it)
            val at = r.getJSONObject("geometry").getJSONObject("location")
            Address(Locale.getDefault()).apply {
                latitude = at.getDouble("lat"); longitude = at.getDouble("lng"); setAddressLine(0, r.getString("formatted_address"))
            }
        })
    }
}
