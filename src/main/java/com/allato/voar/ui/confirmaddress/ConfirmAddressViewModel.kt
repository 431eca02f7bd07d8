/*
 * Backs the address-confirmation screen by turning repository and geocoding calls into LiveData
 * the UI can observe. Three service calls (starting a service, updating its address and binding
 * tracking) each wrap a repository stream in an anonymous NetworkBoundResource. That resource
 * passes the response through unchanged and hands its subscription to the shared disposables
 * container. The geocoding lookup instead subscribes to the API directly and publishes a Kotlin
 * Result. Every subscription lands in that one CompositeDisposable, which onCleared disposes, so
 * pending requests stop when the ViewModel is cleared.
 */
package com.allato.voar.ui.confirmaddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.allato.voar.api.IRetrofitApi
import com.allato.voar.cache.repository.ConfirmAddressRepository
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceAddressBind
import com.allato.voar.model.ServiceData
import com.allato.voar.model.ServiceNotificationBind
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.exception.NotFoundError
import com.allato.voar.model.googlegeocoding.ResponseGeocoding
import com.allato.voar.model.googlegeocoding.ResultsItem
import com.allato.voar.network.NetworkBoundResource
import com.allato.voar.network.Resource
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.viewmodel.BaseViewModel

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject
import javax.inject.Named

import okhttp3.ResponseBody

import timber.log.Timber

class ConfirmAddressViewModel @Inject constructor(
    private val confirmAddressRepository: ConfirmAddressRepository,
    private val prefsUser: PrefsUser,
    @Named("geocoding-api") val geocodingApi: IRetrofitApi
) : BaseViewModel() {

    /**
     * Shared by every request in this ViewModel; RxJava disposes anything added to a
     * CompositeDisposable that has already been disposed, so calls made after onCleared are
     * cancelled at once.
     */
    val disposables = CompositeDisposable()

    fun initService(itemService: DataItem, status: Int): LiveData<Resource<ResponseBody>> {

        // The payload combines the logged-in employee's id, name and phone from PrefsUser with the
        // service id, the requested status and the current device time.
        val dataBindService = ServiceNotificationBind(
            prefsUser.employeeId,
            itemService.id,
            status,
            Date(),
            ServiceData(
                prefsUser.username,
                prefsUser.userPhone
            )
        )

        // The repository call is built as soon as initService runs, with the access token read at
        // that moment; the anonymous resource only relays the body as-is and registers its
        // subscription for disposal.
        return object : NetworkBoundResource<ResponseBody, ResponseBody>(
            confirmAddressRepository.initService(
                prefsUser.getAccessToken(),
                dataBindService
            )
        ) {
            override fun onSuccess(data: ResponseBody): ResponseBody {
                return data
            }

            override fun provideDispose(disposable: Disposable) {
                disposables.add(disposable)
            }
        }.asLiveData()
    }

    fun getLocationInfosByName(
        key: String,
        placeDescription: String?
    ): LiveData<Result<ResultsItem>> {
        val location = MutableLiveData<Result<ResultsItem>>()

        // placeDescription is forced non-null, so a null description throws before any request is
        // made; work runs on the IO scheduler and callbacks on the main thread, which is why they
        // can set value directly.
        geocodingApi.getAddressByQuery(key, placeDescription!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseGeocoding> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // Only the first geocoding result is used; a null or empty results list yields
                // Result.failure(NotFoundError()) instead of leaving the LiveData unset.
                override fun onNext(responseGeocoding: ResponseGeocoding) {
                    val results = responseGeocoding.results
                    val firstLocation = results?.firstOrNull()
                    location.value =
                        if (firstLocation != null) Result.success(firstLocation)
                        else Result.failure(NotFoundError())
                }

                // Errors reach observers as a failure Result rather than being thrown, and are
                // also logged.
                override fun onError(e: Throwable) {
                    location.value = Result.failure(e)
                    Timber.e(e)
                }

                override fun onComplete() = Unit

            })
        // Returned before the request finishes, so observers see nothing until onNext or onError
        // sets a value.
        return location
    }

    fun updateServiceAddress(
        serviceId: String,
        serviceAddressBind: ServiceAddressBind
    ): LiveData<Resource<ResponseBody>> {
        // Same pass-through pattern as initService, sending the service id and new address with
        // the current token.
        return object : NetworkBoundResource<ResponseBody, ResponseBody>(
            confirmAddressRepository.updateServiceAddress(
                prefsUser.getAccessToken(),
                serviceId,
                serviceAddressBind
            )
        ) {
            override fun onSuccess(data: ResponseBody): ResponseBody {
                return data
            }

            override fun provideDispose(disposable: Disposable) {
                disposables.add(disposable)
            }
        }.asLiveData()
    }

    fun bindServiceTracking(serviceTrackingBind: ServiceTrackingBind): LiveData<Resource<ServiceTrackingBind>> {

        // Unlike the other two calls, the response type here is ServiceTrackingBind rather than a
        // raw body.
        return object : NetworkBoundResource<ServiceTrackingBind, ServiceTrackingBind>(
            confirmAddressRepository.bindServiceTracking(
                prefsUser.getAccessToken(),
                serviceTrackingBind
            )
        ) {
            override fun onSuccess(data: ServiceTrackingBind): ServiceTrackingBind {
                return data
            }

            override fun provideDispose(disposable: Disposable) {
                disposables.add(disposable)
            }
        }.asLiveData()
    }

    /**
     * Disposing here cancels every request this ViewModel started so none outlive the screen.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
