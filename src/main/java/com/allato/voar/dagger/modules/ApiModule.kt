/*
 * Hilt bindings for networking: one shared OkHttpClient and a Gson feed five IRetrofitApi
 * instances that differ only in base URL. The unqualified one targets the main backend, and the
 * others are chosen by @Named qualifier at the injection site. Every request therefore passes
 * through the same interceptors, timeouts and JSON date format. Each API is a singleton, so its
 * base URL stays fixed for the life of the app.
 */
package com.allato.voar.dagger.modules

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.allato.voar.api.IRetrofitApi
import com.allato.voar.network.UnauthorizedInterceptor
import com.allato.voar.util.GsonUTCDateAdapter
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Singleton
    @Provides
    internal fun provideRetrofit(
        okHttpClient: OkHttpClient, gson: Gson): IRetrofitApi {
        // Retrofit requires the base URL to end with a slash, and relative endpoint paths in
        // IRetrofitApi resolve against this prefix.
        return Retrofit.Builder().baseUrl("https://api.example/api/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(IRetrofitApi::class.java)
    }

    @Singleton
    @Provides
    @Named("ping-federate-api")
    internal fun provideRetrofitPingFederate(okHttpClient: OkHttpClient, gson: Gson): IRetrofitApi {
        return Retrofit.Builder().baseUrl("https://federate.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(IRetrofitApi::class.java)
    }

    @Singleton
    @Provides
    @Named("places-api")
    internal fun provideRetrofitPlaces(okHttpClient: OkHttpClient, gson: Gson): IRetrofitApi {
        // Place and geocode calls rely on the path prefix in these base URLs. IRetrofitApi paths
        // used with them must be relative, because a path starting with a slash would replace the
        // prefix.
        return Retrofit.Builder().baseUrl("https://maps.googleapis.com/maps/api/place/queryautocomplete/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(IRetrofitApi::class.java)
    }

    @Singleton
    @Provides
    @Named("geocoding-api")
    internal fun provideRetrofitGeocoding(okHttpClient: OkHttpClient, gson: Gson): IRetrofitApi {
        return Retrofit.Builder().baseUrl("https://maps.googleapis.com/maps/api/geocode/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(IRetrofitApi::class.java)
    }

    @Singleton
    @Provides
    @Named("tracking-api")
    internal fun provideRetrofitTracking(okHttpClient: OkHttpClient, gson: Gson): IRetrofitApi {
        return Retrofit.Builder().baseUrl("https://tracking.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build().create(IRetrofitApi::class.java)
    }

    @Singleton
    @Provides
    internal fun provideOkHttpClient(@ApplicationContext context: Context,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        unauthorizedInterceptor: UnauthorizedInterceptor):OkHttpClient{
        // Application interceptors run in the order added: Chucker first, then logging, then the
        // unauthorized check nearest the network. The first two therefore see each request before
        // the unauthorized check does and each response after it. Writes get 120 seconds, and
        // connects and reads get 60.
        return OkHttpClient.Builder()

            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(unauthorizedInterceptor)
            .build()

    }

    @Singleton
    @Provides
    internal fun provideHttpLoggingInterceptor():HttpLoggingInterceptor {
        // BODY level logs the headers and full bodies of every request and response.
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            // keep access tokens out of the log
            redactHeader("Authorization")
        }
    }

    @Provides
    internal fun provideGsonUTCDateAdapter(): GsonUTCDateAdapter {
        return GsonUTCDateAdapter()
    }

    @Provides
    internal fun provideGson(gsonUTCDateAdapter: GsonUTCDateAdapter): Gson {
        // Unscoped, so each injection builds a new Gson. Dates are written with this pattern,
        // which carries no time zone, so the formatter's default zone is assumed.
        return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

            }

}
