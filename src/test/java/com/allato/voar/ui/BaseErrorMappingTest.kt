/*
 * Verifies that BaseActivity and BaseFragment turn the same error codes into the same toasts and
 * unauthorized calls. Screen and Page are minimal subclasses that count unauthorized() and expose
 * handleHttpError. toastAfter runs one failure on a cleared toast shadow and idles the main looper
 * so any posted toast gets shown. The last part detaches the fragment and checks that it then
 * shows no toast but still reports a 401.
 */
package com.allato.voar.ui

import android.os.Looper
import com.allato.voar.Host
import com.allato.voar.network.RxHttpError
import com.allato.voar.ui.common.BaseActivity
import com.allato.voar.ui.common.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The screens' shared mapping of HTTP and network errors to a toast or a return to sign-in. */
@RunWith(RobolectricTestRunner::class)
class BaseErrorMappingTest {
    class Screen : BaseActivity() {
        var unauthorized = 0
        override fun unauthorized() { unauthorized++ }
        fun fail(code: Int) = handleHttpError(RxHttpError(code))
    }

    class Page : BaseFragment() {
        var unauthorized = 0
        override fun unauthorized() { unauthorized++ }
        fun fail(code: Int) = handleHttpError(RxHttpError(code))
    }

    private fun toastAfter(fail: () -> Unit): String? {
        // Resetting first keeps a toast left from the previous code from being read as this one's;
        // idling runs whatever was posted to the main looper.
        ShadowToast.reset(); fail(); shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * An empty string expects a toast whose text is empty rather than no toast at all; that is
     * what 401 gives, and 418 checks a code outside the others listed.
     */
    private val expected = mapOf(401 to "", 404 to "Ocorreu um erro. Tente novamente.", 1000 to "Sem conexão com a internet.",
        1002 to "Sem conexão com a internet.", 1003 to "Sem conexão com a internet.", 418 to "")

    @Before fun boot() = Host.boot()

    @Test
    fun activityAndFragmentMapCodesAlike() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val page = Page()
        screen.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
        assertEquals(expected, expected.keys.associateWith { toastAfter { screen.fail(it) } })
        assertEquals(expected, expected.keys.associateWith { toastAfter { page.fail(it) } })
        // Only the 401 entry calls unauthorized, so each counter stands at 1 after the whole map
        // has run.
        assertEquals(1, screen.unauthorized)
        assertEquals(1, page.unauthorized)

        screen.supportFragmentManager.beginTransaction().remove(page).commitNow()
        // Once removed, the fragment still calls unauthorized on a 401, which raises its count to
        // 2, but it shows no toast for any code.
        assertEquals("a detached page shows nothing", null, toastAfter { page.fail(401) })
        assertEquals(2, page.unauthorized)
        assertEquals(null, toastAfter { page.fail(404) })
        assertEquals(null, toastAfter { page.fail(1000) })
    }
}
