/*
 * Sets up the process at launch: Hilt injects the fields, then onCreate registers the location
 * lifecycle observer, sets the default time zone to GMT, sends Timber logs to a Crashlytics tree,
 * tags crash reports with the stored volvo id and schedules the logout and sync jobs. WorkManager
 * builds its workers through the injected Hilt factory. The base context is wrapped with the
 * stored preferred locale before onCreate runs.
 */
package com.allato.voar.app

import android.app.Application
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.services.schedulers.LogoutJobScheduler
import com.allato.voar.services.schedulers.SyncJobScheduler
import com.allato.voar.sharedpreferences.LocaleStorage
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.timber.CrashlyticsTree
import dagger.hilt.android.HiltAndroidApp
import java.util.SimpleTimeZone
import java.util.TimeZone
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider
{
    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    @Inject
    lateinit var prefsUser: PrefsUser
    @Inject lateinit var logoutJobScheduler: LogoutJobScheduler
    @Inject lateinit var syncJobScheduler: SyncJobScheduler

    override fun onCreate()
    {
        // Hilt injects the fields inside super.onCreate, so prefsUser and both schedulers may only
        // be used after this call.
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(LocationTrackerAppLifecycleListener(this))
        // A zero offset means every Date formatted or parsed with the default zone is read as GMT.
        TimeZone.setDefault(SimpleTimeZone(0, "GMT"))
        Timber.plant(CrashlyticsTree())
        prefsUser.getVolvoId()?.takeIf { it.isNotEmpty() }?.let {
            FirebaseCrashlytics.getInstance().setUserId(it)
        }
        logoutJobScheduler.scheduleJob()
        syncJobScheduler.scheduleJob()
    }

    override fun attachBaseContext(base: Context)
    {
        super.attachBaseContext(LocaleUtil.getLocalizedContext(base, LocaleStorage(base).getPreferredLocale()))
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

}
