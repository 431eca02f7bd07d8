package com.allato.voar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: does what the phone's home screen does (the host's part, then the manifest's LAUNCHER activity),
 * lets the splash delay pass and prints the screen that shows. Not a test (no assertions); run by the README's
 * start command.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Host.boot()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        var next: Intent? = shadowOf(app).nextStartedActivity
        while (next != null) {
            val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            Host.idle()
            println("Screen: ${activity.javaClass.simpleName}")
            texts(activity.window.decorView).forEach { println("  $it") }
            next = shadowOf(app).nextStartedActivity
        }
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
