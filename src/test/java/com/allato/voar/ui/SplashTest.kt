/*
 * Launches the splash screen and moves the main looper clock forward. It checks that nothing
 * starts before 4 s and that the screen then finishes. It routes to LoginActivity when not signed
 * in and to MainActivity after Host.signIn.
 */
package com.allato.voar.ui

import android.os.Looper
import com.allato.voar.Host
import com.allato.voar.ui.login.LoginActivity
import com.allato.voar.ui.main.MainActivity
import com.allato.voar.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before fun boot() = Host.boot()

    private fun routeAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 3900 ms, then 200 ms more, brings the clock to 4100 ms, checking the 4 s delay from both
        // sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertNull("nothing before 4 s", shadowOf(Host.app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
        return shadowOf(Host.app).nextStartedActivity?.component?.className
    }

    @Test
    fun routesToSignInOrMainAfterFourSeconds() {
        assertEquals(LoginActivity::class.java.name, routeAfterSplash())
        Host.signIn()
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }
}
