/*
 * Runs logout and the inactivity check for the main screen. On creation it sets an inactivity flag
 * from stored preferences, then records the current time as the last access. logoutUser revokes
 * the stored token while a separate end-session call runs in the background. endUserSession
 * reports the backend logout through one shared LiveData. RxJava subscriptions from both paths go
 * into one CompositeDisposable, which is disposed in onCleared.
 */
package com.allato.voar.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.allato.voar.api.IRetrofitApi
import com.allato.voar.model.LogoutRequest
import com.allato.voar.model.exception.UnexpectedError
import com.allato.voar.network.NetworkBoundResource
import com.allato.voar.network.Resource
import com.allato.voar.sharedpreferences.PrefsUser

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection
import java.util.Date

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import timber.log.Timber

class MainViewModel @Inject constructor(
    @Named("ping-federate-api")
    val pingFederateApi: IRetrofitApi,
    val api: IRetrofitApi,
    val prefsUser: PrefsUser
) : ViewModel() {

    /**
     * Collects subscriptions from endSession and from the NetworkBoundResource in logoutUser, so
     * all of them end together in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Shared by every endUserSession call: each call resets it to loading and returns this same
     * instance.
     */
    private val logoutLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val checkInactivityLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // True only when the user is marked inactive and has not initiated a service. It is
        // computed before the new access time is saved.
        checkInactivityLiveData.value = prefsUser.userIsInactive() && !prefsUser.hasInitiatedService()
        prefsUser.saveLastAccess(Date().time)
    }

    fun logoutUser(clientId: String, clientSecret: String): LiveData<Resource<ResponseBody>> {
        val revokeUser = pingFederateApi.revokeToken(prefsUser.getToken(), clientId, clientSecret)
        // Fired alongside the revoke request and not awaited; its outcome is only logged.
        endSession()
        // Passes the revoke response body through unchanged; disposables created by the resource
        // are handed to this view model.
        return object : NetworkBoundResource<ResponseBody, ResponseBody>(revokeUser) {
            override fun onSuccess(data: ResponseBody): ResponseBody {
                return data
            }

            override fun provideDispose(disposable: Disposable) {
                disposables.add(disposable)
            }

        }.asLiveData()
    }

    fun endUserSession(accessToken: String, volvoId: String): LiveData<Resource<Boolean>> {
        logoutLiveData.value = Resource.loading(null)
        viewModelScope.launch {
            // Keeps every LiveData value assignment on the main thread, which setValue requires.
            withContext(Dispatchers.Main) {
                try {
                    val response = api.endUserSession(LogoutRequest(volvoId, accessToken))
                    if (response.isSuccessful) {
                        logoutLiveData.value = Resource.success(true)
                    } else {
                        // 409 means the session was already ended
                        if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
                            // The Boolean separates the cases: true means this call ended the
                            // session, false means it was already ended. For example, 409 gives
                            // success(false), and 500 gives an error with UnexpectedError.
                            logoutLiveData.value = Resource.success(false)
                        } else {
                            logoutLiveData.value = Resource.error(null, UnexpectedError())
                        }
                    }
                } catch (throwable: Throwable) {
                    Timber.e(throwable)
                    // Any exception, such as a network failure, becomes an error state carrying
                    // the throwable.
                    logoutLiveData.value = Resource.error(null, throwable)
                }
            }
        }

        // Returned while still loading; the final state is posted later by the coroutine.
        return logoutLiveData
    }

    /**
     * Fire-and-forget request whose response is only logged; the subscription is disposed with the
     * view model.
     */
    private fun endSession() {
        pingFederateApi.endSession()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {
                    // Ignored
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: ResponseBody) {
                    Timber.tag("End Session").d("Session has ended")
                }

                override fun onError(e: Throwable) {
                    Timber.tag("End Session").d("End session has failed")
                    Timber.e(e)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending Rx requests so their callbacks do not run after the view model is
        // gone.
        disposables.dispose()
    }
}
