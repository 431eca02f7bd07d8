package com.allato.voar.ui

import com.allato.voar.Host
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.allato.voar.R
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The host's part for the sign-in, main and services screens: the browser, location fixes, the stand-in's state. */
object UiHost {
    private val app get() = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    fun waitUntil(millis: Long = 20000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The next activity the app starts of [type] (others started meanwhile are passed over), or null. */
    fun started(type: Class<out Activity>, millis: Long = 20000): Intent? {
        var found: Intent? = null
        waitUntil(millis) {
            var next = shadowOf(app).nextStartedActivity
            while (found == null && next != null) {
                if (next.component?.className == type.name) found = next else next = shadowOf(app).nextStartedActivity
            }
            found != null
        }
        return found
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    /** The dialog in front, once one shows. */
    fun dialog(): Dialog {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }
    fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Dialog.click(id: Int) { findViewById<TextView>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    val Dialog.title get() = text(R.id.dialogTitle)

    /** A fix from the GPS, as the phone's location provider would report it. */
    fun fix(lat: Double = -25.4284, lng: Double = -49.2733) {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    fun state(): JSONObject = Host.state()

    fun reset(overrides: String = "{}") {
        http.newCall(Request.Builder().url("https://api.example/__reset").post(RequestBody.create(null, overrides)).build()).execute().close()
    }

    /** Ends the token's grant at the sign-in stand-in (as an expired or revoked sign-in would be). */
    fun revoke(token: String) {
        http.newCall(Request.Builder().url("https://sso.example/as/revoke_token.oauth2?token=$token&client_id=voar-client&client_secret=voar-secret")
            .post(RequestBody.create(null, "")).build()).execute().close()
    }

    /**
     * The browser's part of the sign-in, from the tap on the sign-in button: AppAuth opens the authorization URL in
     * "Chrome"; the browser loads the stand-in's form, submits the user name and follows the redirect to the app's
     * scheme. Returns the completion intent AppAuth sends to LoginActivity.
     */
    fun signInThroughBrowser(login: Activity, volvoId: String): Intent {
        login.findViewById<TextView>(R.id.buttonDoLogin).performClick()
        val start = started(AuthorizationManagementActivity::class.java)!!
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, start).setup()
        val browse = shadowOf(app).nextStartedActivity
        val page = http.newCall(Request.Builder().url(browse.data.toString()).build()).execute().use { it.body()!!.string() }
        val form = FormBody.Builder()
        Regex("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").findAll(page)
            .forEach { form.add(unescape(it.groupValues[1]), unescape(it.groupValues[2])) }
        val action = browse.data!!.buildUpon().clearQuery().build().toString()
        val location = http.newCall(Request.Builder().url(action).post(form.add("username", volvoId).build()).build()).execute()
            .use { it.header("Location")!! }
        management.pause().stop()
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
        Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create()
        management.newIntent(shadowOf(app).nextStartedActivity).restart().resume()
        return started(login.javaClass)!!
    }

    private fun unescape(s: String) = Regex("&#(\\d+);").replace(s) { it.groupValues[1].toInt().toChar().toString() }
}
