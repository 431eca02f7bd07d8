package com.allato.voar

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import android.preference.PreferenceManager
import com.allato.voar.sharedpreferences.PrefsUser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import android.os.Looper
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part: what the phone does for the app and Robolectric does not do by itself. */
object Host {
    val app get() = RuntimeEnvironment.getApplication()

    /** Installs the manifest's content providers and grants the runtime permissions the user would grant. */
    fun boot() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.CALL_PHONE)
        // bindService creates and binds the real service as the system does (-Drobolectric.bindRealServices=true)
        // no browser on this host offers a Custom Tabs service to bind to
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    /** Runs the main looper while background work (network, Rx, coroutines) finishes, up to [millis]. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** [intent] carrying the activity Play services detected, as it sends it to a registered PendingIntent. */
    fun detected(intent: Intent, type: Int, confidence: Int): Intent = intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
        ActivityRecognitionResult(listOf(DetectedActivity(type, confidence)), System.currentTimeMillis(), SystemClock.elapsedRealtime()))

    val prefs get() = PrefsUser(PreferenceManager.getDefaultSharedPreferences(app))
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /** The stand-in back end's state (services, sessions, trackings, hub positions). */
    fun state(): JSONObject = http.newCall(Request.Builder().url("https://api.example/__state").build()).execute()
        .use { JSONObject(it.body()!!.string()) }

    /** Runs the main looper until [done] holds; fails after [millis]. */
    fun waitUntil(millis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Restores the stand-in back end's state from its data file. */
    fun resetServer() {
        http.newCall(Request.Builder().url("https://api.example/__reset").post(RequestBody.create(null, "{}")).build()).execute().close()
    }

    /** A user signed in earlier: a real token from the stand-in sign-in, an open session and the stored values. */
    fun signIn(volvoId: String = "A100001", employeeId: String = "2001", dealershipId: String = "1001"): String {
        val auth = http.newCall(Request.Builder().url("https://sso.example/as/authorization.oauth2").post(FormBody.Builder()
            .add("username", volvoId).add("client_id", "voar-client").add("response_type", "code")
            .add("redirect_uri", "com.allato.voar://oidc_callback").add("state", "s").build()).build()).execute()
        val code = android.net.Uri.parse(auth.header("Location")).getQueryParameter("code")!!
        auth.close()
        val token = http.newCall(Request.Builder().url("https://sso.example/as/token.oauth2")
            .header("Authorization", okhttp3.Credentials.basic("voar-client", "voar-secret"))
            .post(FormBody.Builder().add("grant_type", "authorization_code").add("code", code)
                .add("redirect_uri", "com.allato.voar://oidc_callback").build()).build()).execute()
            .use { JSONObject(it.body()!!.string()).getString("access_token") }
        http.newCall(Request.Builder().url("https://api.example/api/v1/accounts/login-force/$volvoId")
            .header("Authorization", "Bearer $token").post(RequestBody.create(null, "")).build()).execute().close()
        prefs.apply { saveToken(token); saveVolvoId(volvoId); saveEmployeeId(employeeId); saveDealershipId(dealershipId) }
        return token
    }
}
