/*
 * Tests the in-progress service screen against the host's simulated back end. Before each test the
 * server is reset, the app booted and a token obtained. prepare() then reproduces the state the
 * address page leaves: notifications reported, a tracking record created and the service stored in
 * preferences. open() launches the activity, and it must come after prepare because by default it
 * reads the stored service. Helpers inject device events (GPS fixes, activity-recognition
 * broadcasts, a network that cannot connect) and read the outcome from the server state, the
 * result intent, the sync queue and preferences.
 */
package com.allato.voar.ui.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.cache.factory.AppDatabase
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.SyncData
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.GsonBuilder
import io.nlopez.smartlocation.SmartLocation
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Job 7: the service in progress screen, entered from the services list with a started service. */
@RunWith(RobolectricTestRunner::class)
class ServiceInProgressTest {
    private val app get() = Host.app
    private val prefs get() = Host.prefs
    /**
     * One client serves every back-end call the test makes itself.
     */
    private val http = OkHttpClient()
    /**
     * Notification dates are formatted in UTC with no offset suffix, so the back end gets UTC
     * wall-clock times whatever the JVM's zone.
     */
    private val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private lateinit var token: String
    /**
     * The id of the tracking record made in prepare. trackingUpdates and the tracking assertions
     * look it up, so prepare must run before them.
     */
    private var trackingId = ""
    /**
     * Null until open() runs. tearDown uses it to take the screen down, and reading a before open
     * throws.
     */
    private var screen: ActivityController<ServiceInProgressActivity>? = null
    /**
     * The activity is read through the controller on every access.
     */
    private val a get() = screen!!.get()

    @Before
    fun setUp() {
        Host.resetServer()
        Host.boot()
        token = Host.signIn()
        // GPS is enabled so the screen has a provider for its location requests. fix() injects
        // positions through the same shadow.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        // The proxy properties are JVM-wide, so they are cleared first; otherwise the next test's
        // requests would fail too.
        networkUp()
        // runCatching covers screens a test has already destroyed, where further lifecycle moves
        // would throw.
        screen?.let { runCatching { it.pause().stop().destroy() } }
        // the app goes to the background (ProcessLifecycleOwner reports the stop after 700 ms): the next
        // test's App then binds LocationService only once Host.boot has set up the binding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    // ---- the stand-in back end
    private fun call(method: String, url: String, body: String? = null) = http.newCall(Request.Builder().url(url)
        .header("Authorization", "Bearer $token")
        .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it) }).build())
        .execute().use { it.body()!!.string() }

    /**
     * Every POST goes under the fixed API base and its reply is parsed as a JSON object. execute()
     * blocks until the reply arrives.
     */
    private fun post(path: String, body: JSONObject) = JSONObject(call("POST", "https://api.example/api/$path", body.toString()))
    /**
     * The service is read from the host's state snapshot, not over HTTP. first throws
     * NoSuchElementException when the id is absent.
     */
    private fun service(id: String) = Host.state().getJSONArray("services").let { s ->
        (0 until s.length()).map { s.getJSONObject(it) }.first { it.getString("Id") == id }
    }
    /**
     * The newest notification is the last element. An empty array would ask for index -1 and throw
     * a JSONException.
     */
    private fun lastNotification(id: String) = service(id).getJSONArray("Notifications").let { it.getJSONObject(it.length() - 1) }
    /**
     * Reports a notification for employee 2001 with the given type. The date defaults to now and
     * is sent in UTC.
     */
    private fun notify(id: String, type: Int, at: Date = Date()) =
        post("v1.1/servicesnotifications", JSONObject().put("EmployeeId", "2001").put("ServiceId", id).put("Type", type).put("Date", utc.format(at)))

    /**
     * What the address page leaves behind: the departure (and, for [status] 3, the start [startedAgo] ms ago)
     * reported when [report], a tracking record, and the service stored as started with its tracking.
     */
    private fun prepare(id: String, status: Int = 2, startedAgo: Long = 0, report: Boolean = true) {
        // The start is backdated by startedAgo. For example, 5 * 60_000 ms puts it five minutes
        // back, which is why the summaries expect "05:0x".
        val startedAt = System.currentTimeMillis() - startedAgo
        if (report) notify(id, 2)
        // The start notification is sent only for status 3, and it carries the backdated time.
        if (report && status == 3) notify(id, 3, Date(startedAt))
        // The tracking starts at fixed coordinates. Tests that send a fix later expect its
        // latitude to change to -25.43.
        trackingId = post("v1/servicestrackings", JSONObject().put("ServiceId", id).put("Latitude", "-25.4").put("Longitude", "-49.2")
            .put("Type", 2)).getString("Id")
        // The same tracking is also stored locally so the screen can update that record.
        prefs.saveServiceTracking(ServiceTrackingBind(trackingId, id, "-25.4", "-49.2", Date(), 2))
        // The service is parsed from server state with the back end's date pattern. Its status is
        // then overridden with the requested one.
        val item = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(service(id).toString(), DataItem::class.java)
        item.status = status
        // Both the flag and the stored item are set.
        // aFailedLoadWithoutAStoredServiceClosesWithoutStoringIt clears only the flag to test the
        // case with no stored service.
        prefs.setHasInitiatedService(true)
        prefs.setInitiatedService(item, startedAt)
        // Only a started repair gets a chronometer, started at the same backdated time.
        if (status == 3) prefs.setTimeChronometerStarted(startedAt)
    }

    /** The services list opens the screen with the stored service. */
    private fun open(item: DataItem = prefs.getInitiatedService()): ServiceInProgressActivity {
        // newIntent passes the item in explicitly. setup() runs create, start and resume, and
        // Host.idle lets the first load finish.
        screen = Robolectric.buildActivity(ServiceInProgressActivity::class.java, ServiceInProgressActivity.newIntent(app, item)).setup()
        Host.idle()
        return a
    }

    // ---- the host's part
    private fun fix(lat: Double = -25.43, lng: Double = -49.27) {
        // simulateLocation hands the fix to listeners registered with the shadow LocationManager.
        // Its wall-clock and elapsed-realtime timestamps are set to now.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // This gives the listeners, and any requests they start, 500 ms to run.
        Host.idle(500)
    }

    /** Play services reports an activity through SmartLocation's activity updates. */
    private fun detected(type: Int, confidence: Int) {
        // Host.detected packs the activity type and confidence into SmartLocation's update
        // broadcast. setPackage limits delivery to this app.
        app.sendBroadcast(Host.detected(Intent(SmartLocation.ActivityRecognitionControl.ACTION_ACTIVITY_UPDATE).setPackage(app.packageName),
            type, confidence))
        Host.idle(300)
    }

    /** No network: requests fail to connect (and, unless [reported], the phone also reports no connection). */
    private fun networkDown(reported: Boolean = true) {
        // The HTTP and HTTPS proxies are pointed at port 9 on localhost, so connections through
        // the default proxy selector fail.
        for (p in listOf("http", "https")) { System.setProperty("$p.proxyHost", "127.0.0.1"); System.setProperty("$p.proxyPort", "9") }
        // When reported, the ConnectivityManager also reports no active network. When not
        // reported, the app believes it is online and only its requests fail.
        if (reported) shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    private fun networkUp() {
        for (p in listOf("http", "https")) { System.clearProperty("$p.proxyHost"); System.clearProperty("$p.proxyPort") }
    }

    /**
     * Each click idles for 300 ms so work posted by the click has run before the assertions.
     */
    private fun click(id: Int) { a.findViewById<View>(id).performClick(); Host.idle(300) }
    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun dialogButton(id: Int) { ShadowDialog.getLatestDialog().findViewById<Button>(id).performClick(); Host.idle() }
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogMsg).text.toString()
    /**
     * Dialog fragments are found by tag. requireView throws if the dialog was never shown, so the
     * form must be opened first.
     */
    private fun form(tag: String) = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    private fun result() = shadowOf(a).resultIntent
    /**
     * If the extra is missing, the cast fails before any assertion runs.
     */
    private fun summary() = result().getSerializableExtra("choronometer") as DataItem
    /**
     * Reads the rows waiting for the sync worker straight from the app's database.
     */
    private fun queued(): List<SyncData> = AppDatabase.getDatabase(app).syncDataDao().getAll()
    /**
     * The paused flag is a per-service boolean in the default shared preferences, keyed by the
     * service id. A missing key reads as false.
     */
    private fun pausedFlag(id: String) = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("service-paused-$id", false)

    /** The phone's clock moves on by [d] (the screen's timers run), then background work finishes. */
    private fun later(d: Duration) { shadowOf(Looper.getMainLooper()).idleFor(d); Host.idle(300) }
    /**
     * Only a dialog that is showing with the hourly message counts. A dismissed or different
     * dialog gives null.
     */
    private fun hourlyAlert() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && dialogText() == a.getString(R.string.alert_servico_em_atendimento_msg) }
    /**
     * optInt gives 0 when the hub has no entry, so zero means no open connection.
     */
    private fun hubConnections() = Host.state().getJSONObject("connections").optInt("tracking-hub.example")
    /**
     * The number of updates the back end recorded for this test's tracking record, or 0 if there
     * are none.
     */
    private fun trackingUpdates() = Host.state().getJSONObject("trackings").getJSONObject(trackingId).optInt("Updates")

    /**
     * The reason is filled before confirming, because the pause form needs one. The final idle
     * waits for the request.
     */
    private fun pauseWith(reason: String) {
        click(R.id.btPauseService)
        form("pause-reason-dialog").findViewById<EditText>(R.id.editTextReason).setText(reason)
        form("pause-reason-dialog").findViewById<Button>(R.id.buttonPause).performClick()
        Host.idle()
    }

    /**
     * All five fields of the finish form are filled before it is confirmed.
     */
    private fun finishWithReport() {
        click(R.id.btInitFinalizeService)
        val f = form("finish-service-dialog")
        listOf(R.id.editTextDistance to "42", R.id.editTextVehicle to "FH 540", R.id.editTextMotive to "Bateria",
            R.id.editTextConclusion to "Trocada", R.id.editTextObservation to "OK").forEach { (id, v) -> f.findViewById<EditText>(id).setText(v) }
        f.findViewById<Button>(R.id.buttonFinish).performClick()
        Host.idle()
    }

    // ---- the jobs
    @Test
    fun loadsAndShowsTheStartedService() {
        // With the default status 2 the departure is reported but the repair has not started, so
        // the pause button stays hidden.
        prepare("5001")
        open()
        assertTrue(shown(R.id.containerServiceInProgress))
        assertEquals("MC-5001", text(R.id.caseIdMercuriusCase))
        assertTrue(text(R.id.caseAddress).startsWith("Rodovia BR-116"))
        assertEquals("Transportes Alfa Ltda", text(R.id.caseCustomerName))
        assertTrue(text(R.id.casePlate).endsWith("ABC1D23"))
        assertTrue(text(R.id.caseVehicle).endsWith("Volvo FH 540"))
        assertFalse(shown(R.id.loadingServiceInProgress))
        assertFalse(shown(R.id.btPauseService))
    }

    @Test
    fun aLocationFixSendsTrackingToTheBackEndAndTheHubAndTheEtaOnce() {
        prepare("5001")
        open()
        fix()
        var positions = JSONObject()
        // Positions go out on a timer, so the clock moves in 10 s steps, at most 12 times (two
        // minutes), until the host has recorded a position for the service.
        for (i in 0 until 12) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Host.idle(400)
            positions = Host.state().getJSONObject("positions")
            if (positions.has("5001")) break
        }
        val sent = positions.getJSONObject("5001")
        assertEquals("tracking-hub.example", sent.getString("Hub"))
        assertEquals("-25.43", sent.getString("Latitude"))
        assertEquals(2, sent.getInt("Status"))
        val tracking = Host.state().getJSONObject("trackings").getJSONObject(trackingId)
        assertEquals("-25.43", tracking.getString("Latitude"))
        assertEquals(2, tracking.getInt("Type"))
        // The ETA the back end computed appears on screen and in preferences, both prefixed with
        // "ETA: ".
        val eta = service("5001").getString("EstimatedTimeArrival")
        assertTrue(text(R.id.caseETA) == "ETA: $eta" && prefs.getETA() == "ETA: $eta")
    }

    @Test
    fun reportsADelayAtMostOnceAMinute() {
        prepare("5001")
        open()
        click(R.id.btNotifyDelay)
        Host.idle()
        assertEquals(a.getString(R.string.msg_atraso_reportado), ShadowToast.getTextOfLatestToast())
        // The delay tap sends a type 5 notification and leaves the button enabled.
        assertEquals(5, lastNotification("5001").getInt("Type"))
        assertTrue(a.findViewById<View>(R.id.btNotifyDelay).isEnabled)
        click(R.id.btNotifyDelay)
        Host.idle()
        assertEquals(a.getString(R.string.msg_alerta_atraso), dialogText())
        // The second tap within the minute only shows the alert. The two notifications are the
        // departure and the single delay.
        assertEquals(2, service("5001").getJSONArray("Notifications").length())
    }

    @Test
    fun refusesTheService() {
        prepare("5001")
        open()
        click(R.id.btRefuseService)
        Host.idle()
        // Refusing sets the server status to 6, finishes the screen with main-tag 0 and status 6,
        // and clears the stored service.
        assertEquals(6, service("5001").getInt("Status"))
        assertTrue(a.isFinishing)
        assertEquals(0, result().getIntExtra("main-tag", -9))
        assertEquals(6, result().getIntExtra("status", -9))
        assertFalse(prefs.hasInitiatedService())
    }

    @Test
    fun startsTheRepair() {
        prepare("5001")
        open()
        fix()
        // The fix comes first, so the tracking update sent with the start carries -25.43, which is
        // checked at the end.
        click(R.id.btInitFinalizeService)
        assertEquals(a.getString(R.string.msg_iniciar_reparo), dialogText())
        dialogButton(R.id.dialogPrimaryButton)
        assertEquals(3, service("5001").getInt("Status"))
        assertTrue(shown(R.id.btPauseService))
        assertFalse(shown(R.id.btChangeLocation))
        assertEquals(a.getString(R.string.finalizar_atendimento_caps), text(R.id.btInitFinalizeService))
        assertTrue(text(R.id.caseChronometer).startsWith(a.getString(R.string.reparo_iniciado)))
        assertTrue(prefs.hasChronometer())
        assertEquals(3, prefs.getInitiatedService().status)
        assertEquals("-25.43", Host.state().getJSONObject("trackings").getJSONObject(trackingId).getString("Latitude"))
    }

    @Test
    fun pausesWithAReasonThatReachesTheServer() {
        // Status 3, started five minutes ago: the repair is running, so the pause button is
        // available.
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        open()
        click(R.id.btPauseService)
        form("pause-reason-dialog").findViewById<Button>(R.id.buttonPause).performClick()   // the reason is mandatory
        Host.idle(300)
        // With an empty reason the form stays open and the server status stays at 3.
        assertNotNull(a.supportFragmentManager.findFragmentByTag("pause-reason-dialog"))
        assertEquals(3, service("5001").getInt("Status"))
        form("pause-reason-dialog").findViewById<EditText>(R.id.editTextReason).setText("Aguardando peça")
        form("pause-reason-dialog").findViewById<Button>(R.id.buttonPause).performClick()
        Host.idle()
        assertEquals(8, service("5001").getInt("Status"))
        assertEquals("Aguardando peça", lastNotification("5001").getJSONObject("Service").getString("PauseReason"))
        // main-tag 3 and a summary with status 8 tell the caller the service was paused. The
        // paused flag stays in preferences.
        assertEquals(3, result().getIntExtra("main-tag", -9))
        assertEquals(8, summary().status)
        assertTrue(pausedFlag("5001"))
        assertFalse(prefs.hasInitiatedService())
    }

    @Test
    fun finishesWithTheReportFormAndTheElapsedTime() {
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        open()
        finishWithReport()
        // Finishing sets status 4. The form's values travel inside the last notification's Service
        // object: the motive as CauseService and the distance as Displacement.
        assertEquals(4, service("5001").getInt("Status"))
        val report = lastNotification("5001").getJSONObject("Service")
        assertEquals("Bateria", report.getString("CauseService"))
        assertEquals("42", report.getString("Displacement"))
        assertEquals(3, result().getIntExtra("main-tag", -9))
        assertTrue(summary().totalTime!!, summary().totalTime!!.matches(Regex("05:0\\d")))  // prefix and ")" stripped
        assertFalse(prefs.hasInitiatedService())
    }

    @Test
    fun drivingAwayWithTheScreenInTheBackgroundShowsTheFinishFormOnReturn() {
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        open().onConnected(null)   // Play services connects
        screen!!.pause().stop()   // Home
        detected(DetectedActivity.IN_VEHICLE, 90)
        // While the screen is stopped, the in-vehicle report at 90% confidence does not open the
        // form. The form appears only after restart and resume.
        assertNull(a.supportFragmentManager.findFragmentByTag("finish-service-dialog"))
        screen!!.restart().resume()
        Host.idle(300)
        assertNotNull(a.supportFragmentManager.findFragmentByTag("finish-service-dialog"))
    }

    @Test
    fun theOperatorsCancellationClearsTheStartedService() {
        prepare("5004", report = false)   // cancelled (status 7) after the departure
        open()
        // Here the delay tap is what surfaces the cancellation. Confirming its dialog clears the
        // stored service and finishes with RESULT_OK and main-tag 0.
        click(R.id.btNotifyDelay)
        Host.idle()
        assertEquals(a.getString(R.string.servico_cancelado), dialogText())
        dialogButton(R.id.dialogPrimaryButton)
        assertFalse(prefs.hasInitiatedService())
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(0, result().getIntExtra("main-tag", -9))
    }

    @Test
    fun drivingWithoutAPassengerBlocksActions() {
        prepare("5001")
        open()
        // The driving flag is set after opening, so it is checked when the button is tapped.
        prefs.setDriving(true)
        click(R.id.btRefuseService)
        assertEquals(a.getString(R.string.msg_alerta_dirigindo), dialogText())
        assertEquals(2, service("5001").getInt("Status"))
        dialogButton(R.id.dialogSecondaryButton)   // "I am a passenger"
        assertTrue(prefs.isPassenger())
        // Once the user is marked as a passenger, the same tap goes through and the status becomes
        // 6.
        click(R.id.btRefuseService)
        Host.idle()
        assertEquals(6, service("5001").getInt("Status"))
    }

    @Test
    fun anOfflineStartIsQueuedForTheSyncWorker() {
        prepare("5001")
        // The network is down before opening, so the screen has to show the stored copy.
        networkDown()
        open()
        assertEquals("MC-5001", text(R.id.caseIdMercuriusCase))   // the stored copy
        fix()
        click(R.id.btInitFinalizeService)
        dialogButton(R.id.dialogPrimaryButton)
        // Two seconds give the failed request and the queueing time to finish.
        Host.idle(2000)
        val row = queued().single { it.serviceId == "5001" }
        assertEquals(3, row.status)
        // Only the first six characters are compared, because the queued latitude may carry more
        // digits.
        assertEquals("-25.43", row.userLat!!.take(6))
        assertTrue(shown(R.id.btPauseService))
        assertEquals(3, prefs.getInitiatedService().status)
        networkUp()
        // The server never saw the start, so its status is still 2 even though the app already
        // shows 3.
        assertEquals(2, service("5001").getInt("Status"))
    }

    // ---- the rules
    @Test
    fun closingTheScreenClosesItsHubConnection() {
        prepare("5001")
        open()
        // The test waits for the hub to report a connection, then expects destroying the screen to
        // bring the count back to zero.
        Host.waitUntil { hubConnections() > 0 }
        screen!!.pause().stop().destroy()
        Host.waitUntil { hubConnections() == 0 }
    }

    @Test
    fun returningToTheScreenKeepsOneTrackingTimer() {
        prepare("5001")
        open().locationStateHolder.updateLocation(LatLng(-25.43, -49.27))   // what the location service passes on from a fix
        // The screen goes through a full background-and-return cycle. Resuming must not add a
        // second tracking timer next to the first.
        screen!!.pause().stop().restart().resume()
        Host.idle()
        val before = trackingUpdates()
        // A minute of clock passes in 10 s steps. Between 5 and 8 updates are accepted; a doubled
        // timer would send more.
        repeat(6) { later(Duration.ofSeconds(10)) }
        Host.idle()
        val sent = trackingUpdates() - before
        assertTrue("$sent updates in a minute", sent in 5..8)
    }

    @Test
    fun theHourlyAlertCountsFromTheLastReturnToTheScreen() {
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        open()
        screen!!.pause().stop()
        // Thirty minutes pass in the background. After the return, 31 minutes (61 since the start)
        // bring no alert, and 30 more (61 since the return) do.
        later(Duration.ofMinutes(30))
        screen!!.restart().resume()
        Host.idle()
        later(Duration.ofMinutes(31))
        assertNull(hourlyAlert())
        later(Duration.ofMinutes(30))
        assertNotNull(hourlyAlert())
    }

    @Test
    fun theHourlyAlertComesBackAfterItWasDismissedWithBack() {
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        open()
        // After 61 minutes the alert is showing. Dismissing it with back must not stop the next
        // one, which is due 60 minutes later.
        later(Duration.ofMinutes(61))
        hourlyAlert()!!.onBackPressed()
        Host.idle(300)
        assertNull(hourlyAlert())
        later(Duration.ofMinutes(60))
        assertNotNull(hourlyAlert())
    }

    @Test
    fun aFailedLoadWithoutAStoredServiceClosesWithoutStoringIt() {
        prepare("5001")
        val item = prefs.getInitiatedService()
        // Only the flag is cleared, and the item is kept for open, so the screen starts with no
        // stored service to fall back on.
        prefs.setHasInitiatedService(false)
        networkDown()
        open(item)
        // After the load fails, the screen must finish and must not store the service.
        Host.idle(2000)
        assertTrue(a.isFinishing)
        assertFalse(prefs.hasInitiatedService())
    }

    @Test
    fun aFailedPauseStillReturnsAPausedSummaryAndQueuesIt() {
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        networkDown(reported = false)   // the phone says connected, the request fails
        open()
        pauseWith("Chuva forte")
        Host.idle(2000)
        // Although the request failed, the summary still says paused (8) with about five minutes
        // elapsed. The paused flag is set, and the pause is queued with its reason.
        assertEquals(8, summary().status)
        assertTrue(summary().totalTime!!, summary().totalTime!!.matches(Regex("05:0\\d")))
        assertTrue(pausedFlag("5001"))
        val row = queued().single { it.serviceId == "5001" }
        assertEquals(8, row.status)
        assertEquals("Chuva forte", row.reason)
    }

    @Test
    fun aFailedFinishStillReportsTheElapsedTime() {
        prepare("5001", status = 3, startedAgo = 5 * 60_000L)
        networkDown(reported = false)
        open()
        finishWithReport()
        Host.idle(2000)
        // With ?. and == true, a null time fails the assertion with its value in the message
        // instead of throwing.
        assertTrue("${summary().totalTime}", summary().totalTime?.matches(Regex("05:0\\d")) == true)
        // The conclusion typed in the form is queued as completionService.
        assertEquals("Trocada", queued().single { it.serviceId == "5001" }.completionService)
    }

    @Test
    fun aResumedServiceContinuesTheChronometerAndIsNoLongerPaused() {
        notify("5003", 9)   // resumed from the address page (status 8 -> 9); stored as status 2 without a chronometer
        // The paused flag is set before opening. The screen must clear it once it sees the resumed
        // status.
        prefs.setServicePaused("5003", true)
        prepare("5003", report = false)
        open()
        // Although the service was stored as status 2 with no chronometer, the screen takes status
        // 9 from the server and shows a running repair.
        assertEquals(9, service("5003").getInt("Status"))
        assertTrue(shown(R.id.btPauseService))
        assertFalse(shown(R.id.btChangeLocation))
        assertTrue(text(R.id.caseChronometer).startsWith(a.getString(R.string.reparo_iniciado)))
        assertFalse(pausedFlag("5003"))
        assertEquals(9, prefs.getInitiatedService().status)
    }
}
