/*
 * Exercises the app's background parts under Robolectric with the real App. Services are built and
 * driven directly, workers run through a WorkManager created from the App's own configuration, and
 * alerts are read back from the shadow NotificationManager. Preconditions are seeded through
 * Host.prefs: an initiated service, the last access time and the passenger flag. Tests that touch
 * sessions or sync first reset the back end and sign in through Host. Outcomes are checked in the
 * preferences, in the notifications and in the back end's state returned by Host.state().
 */
package com.allato.voar.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.app.App
import com.allato.voar.app.LocationTrackerAppLifecycleListener
import com.allato.voar.cache.factory.AppDatabase
import com.allato.voar.model.DataItem
import com.allato.voar.model.SyncData
import com.allato.voar.services.ActivityRecognizedService
import com.allato.voar.services.LocationService
import com.allato.voar.services.NotificationAlertService
import com.allato.voar.services.workers.CheckIdleStartedServiceWorker
import com.allato.voar.services.workers.LogoutUserWorker
import com.allato.voar.services.workers.SyncDataService
import com.allato.voar.ui.splash.SplashActivity
import com.google.android.gms.location.DetectedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import java.util.Date
import java.util.UUID

/** Jobs 1 (start-up), 9 (automatic sign-out), 12, 13 and 14: services, workers and alerts from the real App. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * Cast to App so the WorkManager set-up can read its workManagerConfiguration.
     */
    private val app get() = Host.app as App
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    /**
     * One minute in milliseconds, used to place the last access on either side of the sign-out
     * limit.
     */
    private val minute = 60_000L


    /** The alert posted under [id], if Android 8+ would show it (its channel exists). */
    private fun alert(id: Int): Notification? =
        shadowOf(nm).getNotification(id)?.takeIf { it.channelId != null && nm.getNotificationChannel(it.channelId) != null }

    /**
     * Null when no notification was posted, so a missing alert fails the equality checks instead
     * of throwing.
     */
    private fun text(n: Notification?) = n?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * Stores service 5001 as the initiated one, started now. Status 3 is the default, while 2 is
     * the en-route case that the activity test expects to stay silent.
     */
    private fun startService(status: Int = 3) = Host.prefs.setInitiatedService(
        DataItem(id = "5001", status = status, mercuriusCase = "MC-5001"), Date().time)

    /** WorkManager as a fresh process has it: the app's main process, WorkManager set up from this App's configuration. */
    private val workManager: WorkManager by lazy {
        app.applicationInfo.processName = app.packageName // Robolectric leaves it null; Android names it so
        // setDelegate makes WorkManager.getInstance(app) return this instance from then on.
        WorkManagerImpl(app, app.workManagerConfiguration).also { WorkManagerImpl.setDelegate(it) }
    }

    /** Runs [W] once through WorkManager (the App's HiltWorkerFactory creates it) until it ends or asks to retry. */
    private inline fun <reified W : ListenableWorker> runWorker(): WorkInfo {
        val request = OneTimeWorkRequest.from(W::class.java)
        workManager.enqueue(request)
        var info: WorkInfo? = null
        // Stops on a final state, or on ENQUEUED after at least one attempt, which is how a worker
        // that asked to retry shows. For example, the refused sync returns ENQUEUED with
        // runAttemptCount 1 rather than waiting out the backoff.
        Host.waitUntil {
            info = workManager.getWorkInfoById(request.id).get()
            info!!.state.isFinished || info!!.state == WorkInfo.State.ENQUEUED && info!!.runAttemptCount > 0
        }
        return info!!
    }


    private fun activityResult(type: Int, confidence: Int) {
        val intent = Host.detected(Intent(app, ActivityRecognizedService::class.java), type, confidence)
        // startId 1 is passed to onStartCommand. The wait below ends when the service stops
        // itself, which is taken as the sign that it has handled the result.
        val service = Robolectric.buildService(ActivityRecognizedService::class.java, intent).create().startCommand(0, 1).get()
        Host.waitUntil { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun startUpSchedulesWorkersAndBindsLocationService() {
        Host.boot()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Host.idle(300)
        // The splash launch must both bind some service and start LocationService; the bound check
        // does not name which service.
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Each unique work name must have at least one entry that is not yet finished, that is,
        // enqueued, blocked or running.
        for (name in listOf("logout", "sync_data"))
            assertTrue(name, WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().any { !it.state.isFinished })
        // no Volvo id stored: no Crashlytics user id
        assertFalse(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.msg.startsWith("userId=") })
    }

    @Test
    fun locationFixReachesStateHolderAndDestroyReleasesUpdates() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(LocationService::class.java).create()
        val holder = service.get().locationStateHolder
        holder.startLocationUpdates()
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -25.43; longitude = -49.27; time = Date().time })
        Host.idle(200)
        assertEquals(-25.43, holder.getLastLocation()!!.latitude, 1e-9)
        assertEquals(-49.27, holder.getLastLocation()!!.longitude, 1e-9)
        // Counted before destroy so the check proves that exactly one listener was removed,
        // whatever other listeners are registered.
        val listeners = locationManager.locationUpdateListeners.size
        service.destroy()
        assertEquals(listeners - 1, locationManager.locationUpdateListeners.size)
    }

    @Test
    fun appBackgroundedBeforeLocationServiceConnectsReleasesIt() {
        // Snapshot taken first. The assertion then requires that onStart followed at once by
        // onStop leaves no new binding, even though the service never got to connect.
        val bound = shadowOf(app).boundServiceConnections.toList() // the App's own listener may be bound already
        val owner = ProcessLifecycleOwner.get()
        LocationTrackerAppLifecycleListener(app).apply { onStart(owner); onStop(owner) }
        Host.idle(300)
        assertEquals(bound, shadowOf(app).boundServiceConnections)
    }

    @Test
    fun unbindingWithStartedServiceGoesForeground() {
        startService()
        // Binding and then unbinding while an initiated service is stored is the case in which the
        // service must move itself to the foreground.
        val service = Robolectric.buildService(LocationService::class.java).create().bind().unbind().get()
        assertEquals(12345678, shadowOf(service).lastForegroundNotificationId)
        val n = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.localizacao_sendo_compartilhada), text(n))
        // Mirrors alert(): on Android 8+ a notification posted on a missing channel would not
        // show.
        assertTrue(n.channelId != null && nm.getNotificationChannel(n.channelId) != null)
    }

    @Test
    fun activityResultSetsFlagsAndAlertsWhenDue() {
        // Passenger is set and status is 2. IN_VEHICLE at 90 sets driving and clears passenger but
        // posts no alert 0. With status 3 the same result posts alert 0 naming MC-5001. STILL at
        // 80 then clears driving.
        Host.prefs.setIsPassenger(true)
        startService(status = 2)
        activityResult(DetectedActivity.IN_VEHICLE, 90)
        assertTrue(Host.prefs.isDriving())
        assertFalse(Host.prefs.isPassenger())
        assertNull(shadowOf(nm).getNotification(0)) // en route: no alert
        startService(status = 3)
        activityResult(DetectedActivity.IN_VEHICLE, 90)
        assertEquals(app.getString(R.string.msg_alert_finalizar_atendimento) + ": MC-5001", text(alert(0)))
        activityResult(DetectedActivity.STILL, 80)
        assertFalse(Host.prefs.isDriving())
    }

    @Test
    fun idleWorkerAlertsOnlyWhileServiceStarted() {
        // With no initiated service the worker succeeds and posts nothing under id 1. Once a
        // service is stored, it posts the still-ongoing alert with the case code.
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker<CheckIdleStartedServiceWorker>().state)
        assertNull(shadowOf(nm).getNotification(1))
        startService()
        runWorker<CheckIdleStartedServiceWorker>()
        assertEquals(app.getString(R.string.is_service_x_still_ongoing, "MC-5001"), text(alert(1)))
    }

    @Test
    fun notificationAlertServicePostsAlert() {
        startService()
        val service = Robolectric.buildService(NotificationAlertService::class.java).create().get()
        assertEquals(app.getString(R.string.is_service_x_still_ongoing, "MC-5001"), text(alert(1)))
        assertTrue(shadowOf(service).isStoppedBySelf) // so the next start creates it and alerts again
    }

    @Test
    fun logoutWorkerEndsSessionAfterThirtyMinutesIdle() {
        Host.resetServer()
        Host.signIn()
        // 31 minutes lies past the thirty-minute idle limit in the test's name, so the session
        // must disappear both on the back end and locally.
        Host.prefs.saveLastAccess(Date().time - 31 * minute)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker<LogoutUserWorker>().state)
        assertFalse(Host.state().getJSONObject("sessions").has("A100001"))
        assertFalse(Host.prefs.isLogged)
    }

    @Test
    fun logoutWorkerKeepsSessionWhileActiveOrServiceStarted() {
        Host.resetServer()
        Host.signIn()
        // 29 minutes stays under the limit. 45 minutes is over it, but the initiated service
        // stored before the second run must still keep the session.
        Host.prefs.saveLastAccess(Date().time - 29 * minute)
        runWorker<LogoutUserWorker>()
        Host.prefs.saveLastAccess(Date().time - 45 * minute)
        startService()
        runWorker<LogoutUserWorker>()
        assertTrue(Host.state().getJSONObject("sessions").has("A100001"))
        assertTrue(Host.prefs.isLogged)
    }

    /** A status change made offline, queued as ServiceInProgressViewModel queues it. */
    private fun queue(serviceId: String, status: Int, time: Long) = SyncData(id = UUID.randomUUID().toString(), status = status,
        time = time, userLat = "-25.43", userLng = "-49.27", serviceLat = "-25.44", serviceLng = "-49.28",
        placeDescription = "Rua XV", serviceId = serviceId).also { AppDatabase.getDatabase(app).syncDataDao().insert(it) }

    @Test
    fun syncWorkerReplaysQueueOldestFirstAndDeletesIt() {
        Host.resetServer()
        Host.signIn()
        // Inserted newest first: status 3 now, 5 a minute earlier and 2 two minutes earlier.
        // Replaying by time gives 2, 5, 3, so the back end's final status is 3, which replaying in
        // insertion order would not give.
        val now = Date().time // departure, delay, start: queued newest first
        listOf(3 to now, 5 to now - minute, 2 to now - 2 * minute).forEach { (status, time) -> queue("5001", status, time) }
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker<SyncDataService>().state)
        Host.waitUntil(5000) { Host.state().getJSONObject("positions").length() > 0 } // the hub's messages arrive on their own
        val state = Host.state()
        val services = state.getJSONArray("services")
        val service = (0 until services.length()).map { services.getJSONObject(it) }.first { it.getString("Id") == "5001" }
        assertEquals(3, service.getInt("Status"))
        // Only service 5001 may have positions recorded after the replay.
        assertEquals(listOf("5001"), state.getJSONObject("positions").keys().asSequence().toList())
        assertTrue(AppDatabase.getDatabase(app).syncDataDao().getAll().isEmpty())
    }

    @Test
    fun syncWorkerKeepsRowWhenBackEndRefuses() {
        Host.resetServer()
        Host.signIn()
        // One refused row makes the worker ask for a retry and leaves the row stored unchanged
        // rather than deleted.
        val row = queue("5004", 2, Date().time) // cancelled by the operator: 409
        assertEquals(WorkInfo.State.ENQUEUED, runWorker<SyncDataService>().state)
        assertEquals(listOf(row), AppDatabase.getDatabase(app).syncDataDao().getAll())
    }

    @Test
    fun crashlyticsTreeReportsOnlyInfoAndError() {
        // Cleared so that logs from earlier in the test, such as start-up, cannot satisfy or break
        // the checks below.
        ShadowLog.clear()
        Timber.v("verbose"); Timber.d("debug"); Timber.w("warn")
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty())
        // Only info and error pass the tree: info reaches the Crashlytics tag as "log info", and
        // error arrives with a throwable whose message is "boom".
        Timber.i("info"); Timber.e("boom")
        val logs = ShadowLog.getLogsForTag("FirebaseCrashlytics")
        assertTrue(logs.any { it.type == Log.INFO && it.msg == "log info" })
        assertTrue(logs.any { it.type == Log.ERROR && it.throwable?.message == "boom" })
    }
}
