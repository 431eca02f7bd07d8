/*
 * Drives the in-progress service screen. The network methods each build a request from the given
 * item together with the stored employee id and token, call the repository, and mostly return
 * LiveData through an anonymous subclass of a resource class. Subscriptions made directly or
 * registered by those resources collect in one CompositeDisposable, which onCleared disposes. Two
 * other methods record pause flags in preferences and queue sync records for a scheduled job when
 * a service's status changes.
 */
package com.allato.voar.ui.serviceinprogress

import androidx.lifecycle.LiveData

import com.allato.voar.cache.dao.SyncDataDao
import com.allato.voar.cache.repository.ServicesRepository
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceData
import com.allato.voar.model.ServiceNotificationBind
import com.allato.voar.model.ServiceRequest
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.SyncData
import com.allato.voar.network.Resource
import com.allato.voar.services.schedulers.SyncJobScheduler
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.services.constants.NotificationType
import com.allato.voar.viewmodel.BaseViewModel

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Response

import timber.log.Timber

class ServiceInProgressViewModel @Inject constructor(
        private val repository: ServicesRepository,
        private val prefsUser: PrefsUser,
        private val syncDataDao: SyncDataDao,
        private val syncJobScheduler: SyncJobScheduler
) : BaseViewModel() {

    /**
     * Public so the resource classes can register their subscriptions; once disposed, a
     * CompositeDisposable disposes anything added later straight away.
     */
    val disposables = CompositeDisposable()

    /**
     * Only END and PAUSED attach a ServiceData payload: END copies the completion fields from the
     * item, PAUSED sends only its reason as pauseReason, and any other status sends service as
     * null.
     */
    fun changeServiceStatus(itemService: DataItem, status: Int): LiveData<Resource<ResponseBody>> {
        var data: ServiceData? = null
        if (status == NotificationType.END) {
            data = ServiceData(
                    displacement = itemService.displacement,
                    vehicleModel = itemService.vehicleModel,
                    causeService = itemService.causeService,
                    completionService = itemService.completionService,
                    notesService = itemService.notesService
            )
        } else if (status == NotificationType.PAUSED) {
            data = ServiceData(
                    pauseReason = itemService.reason
            )
        }
        // The event time is the device clock at the moment of the call.
        val date = Date()
        val bind = ServiceNotificationBind(
                employeeId = prefsUser.employeeId,
                serviceId = itemService.id,
                type = status,
                dateTime = date,
                service = data
        )

        val observable = repository.changeServiceStatus(prefsUser.getAccessToken(), bind)
        // The anonymous subclass is needed because the resource class is abstract.
        return object : ChangeServiceStatusResource(observable, this) {}.asLiveData()
    }

    fun getServiceById(serviceId: String?): LiveData<Resource<DataItem>> {
        // Reuses the filtered-services endpoint with only id and isGlobalSearch set;
        // GetServiceByIdResource then reduces the result list to one item.
        val filteredServices = repository.getFilteredServices(prefsUser.getAccessToken(),
                ServiceRequest(
                        id = serviceId,
                        isGlobalSearch = true
                ))
        return object : GetServiceByIdResource(filteredServices, this) {}.asLiveData()

    }

    fun updateServiceTracking(serviceTrackingBind: ServiceTrackingBind): LiveData<Resource<ResponseBody>> {

        // serviceTrackingBind.id must be non-null: the !! throws a NullPointerException before any
        // request is built.
        return object : UpdateServiceTrackingResource(
                repository.updateServiceTracking(prefsUser.getAccessToken(), serviceTrackingBind.id!!, serviceTrackingBind),
                this
        ) {}.asLiveData()

    }

    /**
     * Returns nothing to the caller, and the outcome is only logged. The header is built from
     * getToken with a Bearer prefix rather than from getAccessToken.
     */
    fun updateServiceWithETA(serviceId: String, service: DataItem) {
        repository
                .updateServiceWithETA("Bearer ${prefsUser.getToken()}",
                        serviceId, service)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(object : Observer<Response<ResponseBody>> {
                    override fun onSubscribe(d: Disposable) {
                        // Registering here lets onCleared cancel a request that is still in
                        // flight.
                        disposables.add(d)
                    }

                    override fun onNext(t: Response<ResponseBody>) {
                        Timber.tag("Eta update").d("Success")
                    }

                    override fun onError(e: Throwable) {
                        Timber.tag("Eta update").d("Failed")
                        Timber.e(e)
                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * Records whether the service is now paused, under its id, after each status change.
     */
    suspend fun changeServiceStatusPaused(serviceId: String, paused: Boolean) {
        prefsUser.setServicePaused(serviceId, paused)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every collected subscription; requests started after this are disposed as soon
        // as they are added.
        disposables.dispose()
    }

    fun saveDataToSync(syncData: SyncData) {
        // serviceId must be non-null. A record is stored and the job scheduled only when none
        // exists for the id or its status differs. For example, if status A is stored, an incoming
        // A does nothing, while an incoming B inserts and schedules.
        val syncEntity = syncDataDao.getSyncEntity(syncData.serviceId!!)
        if (syncEntity == null || syncEntity.status != syncData.status) {
            syncDataDao.insert(syncData)
            syncJobScheduler.scheduleJob()
        }

    }
}
