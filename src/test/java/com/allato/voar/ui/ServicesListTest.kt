/*
 * Opens MainActivity signed in and checks the services list fragment end to end. The list loads
 * only after a location fix, a selection leads to the next pager page, loading gives up after a
 * minute without a fix, and a refused load returns to sign-in. Before each test, boot posts a
 * reset to the back end through UiHost.reset.
 */
package com.allato.voar.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.ui.login.LoginActivity
import com.allato.voar.ui.main.MainActivity
import com.allato.voar.ui.services.ServicesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServicesListTest {
    @Before fun boot() { Host.boot(); UiHost.reset() }

    /**
     * Takes the first ServicesFragment held by the activity's fragment manager, which must be
     * attached by the time setup returns.
     */
    private fun services(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<ServicesFragment>().first()

    @Test
    fun firstFixLoadsOpenAndPausedServicesThenOneIsSelectedAndContinued() {
        Host.signIn()
        val main = UiHost.open(MainActivity::class.java)
        val list = services(main)
        // The list stays empty until a fix arrives. waitUntil idles the looper while the load
        // runs.
        assertTrue(list.adapter.data.isEmpty())
        UiHost.fix()
        assertTrue(UiHost.waitUntil { list.adapter.data.isNotEmpty() })
        // Cases arrive in this order: two with status 1 and one with status 8, which the adapter
        // test shows as select and resume rows.
        assertEquals(listOf("MC-5001" to 1, "MC-5002" to 1, "MC-5003" to 8), list.adapter.data.map { it.mercuriusCase to it.status })
        // Rows bind after layout, so the button is looked for with a short wait.
        assertTrue(UiHost.waitUntil(2000) { main.findViewById<View>(R.id.btSelectService) != null })
        main.findViewById<View>(R.id.btSelectService).performClick()
        val next = main.findViewById<TextView>(R.id.btSelectServices)
        assertEquals(View.VISIBLE, next.visibility)
        assertEquals("SELECIONAR ATENDIMENTO", next.text)
        next.performClick()
        // Continuing moves the pager to page 1 and leaves the selected item on the activity.
        assertEquals(1, main.findViewById<ViewPager>(R.id.mainViewPager).currentItem)
        assertEquals("MC-5001", main.getItemService().mercuriusCase)
    }

    @Test
    fun noFixWithinAMinuteStopsTheSpinnerAndSaysSo() {
        Host.signIn()
        val main = UiHost.open(MainActivity::class.java)
        assertTrue(main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshServices).isRefreshing)
        // Moves the looper clock 61 s with no fix, just past the one-minute limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(main.getString(R.string.falha_identificar_posicao), ShadowToast.getTextOfLatestToast())
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshServices).isRefreshing)
    }

    @Test
    fun unauthorizedLoadGoesBackToSignIn() {
        // The token from signIn is revoked before the screen opens, so the first load after the
        // fix is refused.
        UiHost.revoke(Host.signIn())
        val main = UiHost.open(MainActivity::class.java)
        UiHost.fix()
        assertNotNull(UiHost.started(LoginActivity::class.java))
        assertTrue(main.isFinishing)
        assertFalse(Host.prefs.isLogged)   // a fresh sign-in starts clean
    }
}
