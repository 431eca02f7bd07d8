/*
 * Runs FloatingWidgetService as the system would, either from the intent the address page started
 * or with no intent and the en-route service saved in preferences. While en route, a new GPS fix
 * is expected to reach the tracking record and the hub's positions. A tap on the bubble opens
 * MainActivity and stops the service. A repeated start command replaces the socket, and a
 * countdown tick before any fix sends nothing.
 */
package com.allato.voar.ui.flow

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.services.FloatingWidgetService
import com.allato.voar.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Job 11: the floating widget while en route. */
@RunWith(RobolectricTestRunner::class)
class FloatingWidgetTest {

    @Test
    fun widgetSendsTrackingWhileEnRouteAndTapOpensApp() {
        val main = Flow.main()
        Flow.toAddressPage(main)
        main.findViewById<Button>(R.id.btConfirmAddress).performClick()
        Flow.waitUntil("departure sent") { main.isFinishing }
        // Consumes the maps navigation activity, so the next started activity read later is the
        // one the tap starts.
        shadowOf(Flow.app).nextStartedActivity // the maps app

        // the system runs the service the address page started
        val widget = Robolectric.buildService(FloatingWidgetService::class.java,
            Flow.startedServices().single { it.component!!.className == FloatingWidgetService::class.java.name })
            .create().startCommand(0, 1).get()
        // The overlay view must be attached to the window once the service has started.
        assertTrue(widget.mOverlayView!!.isAttachedToWindow)

        // After this fix, the existing tracking is expected to carry the new latitude and type 2,
        // where the confirm created it with type 1.
        Flow.fix(-25.40, -49.20)
        Flow.waitUntil("tracking at the new position", 30_000) {
            Flow.state().getJSONObject("trackings").let { t -> t.getJSONObject(t.keys().next()) }
                .let { it.getString("Latitude") == "-25.4" && it.getInt("Type") == 2 }
        }
        Flow.waitUntil("position on the hub", 30_000) {
            Flow.state().getJSONObject("positions").optJSONObject("5001")?.optString("Latitude") == "-25.4"
        }
        assertEquals(2, Flow.state().getJSONObject("positions").getJSONObject("5001").getInt("Status"))
        assertEquals("1 h 2 min", Flow.service("5001").getString("EstimatedTimeArrival")) // round trip, sent once

        // a tap on the bubble opens the app and closes the widget
        val fab = widget.fabHead!!
        // A down and an up 50 ms and one pixel apart make a short press on the bubble.
        val t = SystemClock.uptimeMillis()
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 11f, 11f, 0))
        assertEquals(MainActivity::class.java.name, shadowOf(Flow.app).nextStartedActivity.component!!.className)
        assertTrue(shadowOf(widget).isStoppedBySelf)
    }

    /** The widget as the system starts it again: no extras, the en-route service restored from preferences. */
    private fun restartedWidget(): ServiceController<FloatingWidgetService> {
        // Resets the back end and saves service 5001 with status 2 as the initiated service. It
        // then starts the widget with no intent.
        Host.resetServer()
        Host.prefs.setInitiatedService(DataItem(id = "5001", status = 2, mercuriusCase = "MC-5001"), Date().time)
        return Robolectric.buildService(FloatingWidgetService::class.java).create().startCommand(0, 1)
    }

    @Test
    fun laterStartCommandClosesTheEarlierHubConnection() {
        val controller = restartedWidget()
        val first = controller.get().mSocket!!
        Flow.waitUntil("hub connected") { first.connected() }
        // A second start command (start id 2) on the same service instance must connect a new
        // socket and close the first.
        controller.startCommand(0, 2)
        Flow.waitUntil("hub connected again") { controller.get().mSocket!!.connected() }
        assertFalse(first.connected())
    }

    @Test
    fun tickBeforeAnyFixSendsNoPosition() {
        val widget = restartedWidget().get()
        Flow.waitUntil("hub connected") { widget.mSocket!!.connected() }
        // Calls the countdown's tick directly. No fix has been simulated in this test, so there is
        // no position to send.
        shadowOf(widget.countDown).invokeTick(0)
        // Gives the socket work a second before the hub's positions are checked.
        Host.idle(1000)
        assertFalse(Flow.state().getJSONObject("positions").has("5001"))
    }
}
