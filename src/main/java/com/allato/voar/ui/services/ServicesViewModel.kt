/*
 * Supplies the services list for one dealership. Both public methods ask the repository, using the
 * stored access token, for items in REPORT or PAUSED status, wrap the call in an anonymous
 * resource subclass and expose it as LiveData. The resources add their subscriptions to the shared
 * CompositeDisposable, which onCleared disposes.
 */
package com.allato.voar.ui.services

import androidx.lifecycle.LiveData

import com.allato.voar.cache.repository.ServicesRepository
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceRequest
import com.allato.voar.network.Resource
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.viewmodel.BaseViewModel

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ServicesViewModel @Inject constructor(
        private val repository: ServicesRepository,
        private val prefsUser: PrefsUser
)
    : BaseViewModel() {

    val disposables = CompositeDisposable()

    fun getAllServices(dealershipId: String): LiveData<Resource<List<DataItem>>> {
        return object : GetAllServicesResource(
                repository.getFilteredServices(prefsUser.getAccessToken(),
                        ServiceRequest(
                                statuses = listOf(ServiceStatus.REPORT, ServiceStatus.PAUSED),
                                dealershipId = dealershipId
                        )), this) {}.asLiveData()
    }

    /**
     * Builds the same request as getAllServices and applies identical success handling, through
     * RefreshDataResource instead of GetAllServicesResource.
     */
    fun refreshData(dealershipId: String): LiveData<Resource<List<DataItem>>> {
        return object : RefreshDataResource(repository.getFilteredServices(prefsUser.getAccessToken(),
                ServiceRequest(
                        statuses = listOf(ServiceStatus.REPORT, ServiceStatus.PAUSED),
                        dealershipId = dealershipId
                )), this) {}.asLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any list request still outstanding when the view model is cleared.
        disposables.dispose()
    }

}
