/*
 * Exercises MainActivity after a sign-in: ending the session from the home button, signing out a
 * user marked inactive, updating pages after a rotation, switching the language, opening the
 * privacy page, and blocking back while a service is in progress. After Host.signIn the server
 * lists a session for the user, so tests check UiHost.state alongside Host.prefs. Activities are
 * opened through UiHost, or built with Robolectric controllers when a test needs to drive the
 * lifecycle steps itself.
 */
package com.allato.voar.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.ui.UiHost.click
import com.allato.voar.ui.UiHost.text
import com.allato.voar.ui.UiHost.title
import com.allato.voar.ui.login.LoginActivity
import com.allato.voar.ui.main.MainActivity
import com.allato.voar.ui.startservice.StartServiceFragment
import okhttp3.OkHttpClient
import okhttp3.Request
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
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before fun boot() { Host.boot(); UiHost.reset() }

    @Test
    fun signOutEndsTheServerSession() {
        Host.signIn("A100001")
        assertTrue(UiHost.state().getJSONObject("sessions").has("A100001"))
        val main = UiHost.open(MainActivity::class.java)
        // The home button offers the sign-out, and it opens a confirmation dialog instead of
        // leaving at once.
        shadowOf(main).clickMenuItem(android.R.id.home)
        val dialog = UiHost.dialog()
        assertEquals("Deseja sair do Voar?", dialog.title)
        dialog.click(R.id.dialogPrimaryButton)
        assertNotNull(UiHost.started(LoginActivity::class.java))
        // Confirming ends the session on the server as well as locally before LoginActivity
        // starts.
        assertFalse(UiHost.state().getJSONObject("sessions").has("A100001"))
        assertFalse(Host.prefs.isLogged)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anInactiveUserIsSignedOutBeforeTheServicesPageIsLaidOut() {
        Host.signIn("A100001")
        Host.prefs.setUserIsInactive(true)
        Robolectric.buildActivity(MainActivity::class.java).create().start().resume()   // not yet visible
        // Reaching resume without being laid out is enough for the inactive check to sign the user
        // out, both locally and on the server.
        assertNotNull(UiHost.started(LoginActivity::class.java))
        assertFalse(Host.prefs.isLogged)
        assertFalse(UiHost.state().getJSONObject("sessions").has("A100001"))
    }

    @Test
    fun pausesAndResumesSignAnInactiveUserOutOnce() {
        Host.signIn("A100001")
        Host.prefs.setUserIsInactive(true)
        // Three resumes with an inactive user must start LoginActivity only once; after the first
        // start, none follows within 3000 ms.
        Robolectric.buildActivity(MainActivity::class.java).create().start().resume().pause().resume().pause().resume()
        assertNotNull(UiHost.started(LoginActivity::class.java))
        assertNull(UiHost.started(LoginActivity::class.java, 3000))
    }

    @Test
    fun afterARotationThePagesOnScreenAreTheOnesUpdated() {
        Host.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // recreate rebuilds the activity and its fragments as a rotation would; idling lets the
        // restored fragments attach before the list is set.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val main = controller.get()
        // The list is given to the new activity, and the page on screen must show it; if it
        // reached fragments left from the destroyed activity, the visible page would keep its old
        // text.
        main.setServiceList(mutableListOf(DataItem(id = "5001", status = 1, mercuriusCase = "MC-5001", placeDescription = "Rua XV, 100")))
        main.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 1
        // single() fails if a StartServiceFragment from before the rotation is still held beside
        // the new one.
        val page = main.supportFragmentManager.fragments.filterIsInstance<StartServiceFragment>().single()
        assertEquals("Rua XV, 100", page.requireView().findViewById<TextView>(R.id.textViewAddress).text.toString())
    }

    @Test
    fun languageChoiceRebuildsTheScreenInSpanish() {
        Host.signIn()
        val main = UiHost.open(MainActivity::class.java)
        assertEquals("ATENDIMENTOS", main.findViewById<TextView>(R.id.toolbarTitle).text)
        shadowOf(main).clickMenuItem(R.id.language)
        val list = UiHost.dialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The language list fills in asynchronously, so the test waits for its two rows and then
        // taps the one whose title starts with Espa.
        UiHost.waitUntil(2000) { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text.startsWith("Espa") }.performClick()
        // Choosing a language finishes this activity and starts a new one, which is then opened to
        // read the Spanish title.
        assertTrue(main.isFinishing)
        val rebuilt = UiHost.open(MainActivity::class.java, UiHost.started(MainActivity::class.java))
        assertEquals("ATENCIONES", rebuilt.findViewById<TextView>(R.id.toolbarTitle).text)
    }

    @Test
    fun privacyPolicyOpensThePageInTheBrowser() {
        Host.signIn()
        shadowOf(UiHost.open(MainActivity::class.java)).clickMenuItem(R.id.privacyPolicy)
        val url = shadowOf(Host.app).nextStartedActivity.dataString
        assertEquals("https://api.example/privacy", url)
        // No browser runs, so the test fetches the URL itself and checks that a page is served.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {   // the browser loads it
            assertEquals(200, it.code())
            assertTrue(it.body()!!.string().contains("<h1>"))
        }
    }

    @Test
    fun backIsBlockedWhileAServiceIsStarted() {
        Host.signIn()
        // setInitiatedService marks a service as started at the current time, and while that mark
        // holds, back shows a dialog instead of finishing.
        Host.prefs.setInitiatedService(DataItem(id = "5003", status = 3, mercuriusCase = "MC-5003"), Date().time)
        val main = UiHost.open(MainActivity::class.java)
        main.onBackPressed()
        assertEquals("Existe um atendimento iniciado. Finalize-o antes de voltar.", UiHost.dialog().text(R.id.dialogMsg))
        assertFalse(main.isFinishing)
        // Clearing only the flag is enough for back to finish the activity.
        Host.prefs.setHasInitiatedService(false)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
