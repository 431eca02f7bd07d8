/*
 * Hilt bindings for app-wide Android services, the Room database and helper libraries. Bindings
 * marked @Singleton are created once per application. The rest run their provider again on every
 * injection, so those objects are not shared between the classes that receive them. The DAO comes
 * from the single database, so all its users write to the same file.
 */
package com.allato.voar.dagger.modules

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.preference.PreferenceManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.ActivityRecognition
import com.allato.voar.cache.dao.SyncDataDao
import com.allato.voar.cache.factory.AppDatabase
import com.allato.voar.sharedpreferences.PrefsUser
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.File
import java.util.Locale
import javax.inject.Singleton
import net.openid.appauth.AuthorizationService

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Singleton
    @Provides
    internal fun providePrefsUser(sharedPreferences: SharedPreferences): PrefsUser{
        return PrefsUser(sharedPreferences)
    }

    @Singleton
    @Provides
    internal fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    internal fun provideCacheDir(@ApplicationContext context: Context):File{
        return context.cacheDir
    }

    @Provides
    internal fun provideConnectivityManager(@ApplicationContext context: Context):ConnectivityManager{
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    internal fun provideNetworkInfo(cm:ConnectivityManager):NetworkInfo?{
        return cm.activeNetworkInfo
    }

    @Provides
    internal fun provideGeocoder(@ApplicationContext context: Context): Geocoder {
        // Uses the device locale that is current when the object is created.
        return Geocoder(context, Locale.getDefault())
    }

    @Provides
    internal fun provideGoogleApiClient(@ApplicationContext context: Context): GoogleApiClient {
        // Built but not connected, so the receiver must connect it before use.
        return  GoogleApiClient.Builder(context)
            .addApi(ActivityRecognition.API)
            .build()
    }

    @Provides
    internal fun provideAuthorizationService(
        @ApplicationContext context: Context
    ): AuthorizationService {
        // A new instance per injection, owned by the caller.
        return AuthorizationService(context)
    }

    @Singleton
    @Provides
    fun providesRoomDatabase(@ApplicationContext context: Context): AppDatabase {
        return AppDatabase.getDatabase(context)
    }

    @Provides
    fun providesSyncDataDao(database: AppDatabase): SyncDataDao {
        return database.syncDataDao()
    }

    @Provides
    @Singleton
    fun providePhoneNumberUtil(@ApplicationContext context: Context): PhoneNumberUtil {
        return PhoneNumberUtil.createInstance(context)
    }
}
