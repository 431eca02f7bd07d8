/*
 * Forwards service status, tracking and listing calls to the Retrofit API with the caller's token,
 * adding no logic or caching. Most methods return the call adapter's Observable, while one
 * suspends instead.
 */
package com.allato.voar.cache.repository

import com.allato.voar.api.IRetrofitApi
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceNotificationBind
import com.allato.voar.model.ServiceRequest
import com.allato.voar.model.ServiceTrackingBind
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class ServicesRepository @Inject constructor(private val api: IRetrofitApi){

    fun changeServiceStatus(token: String, serviceNotificationBind: ServiceNotificationBind): Observable<ResponseBody> {
        return api.serviceNotificationBinding(token, serviceNotificationBind)
    }

    /**
     * Discards the API result, and any exception from the call reaches the caller.
     */
    suspend fun changeServiceStatusCoroutine(token: String, serviceNotificationBind: ServiceNotificationBind) {
        api.serviceNotificationBindingCoroutine(token, serviceNotificationBind)
    }

    fun updateServiceTracking(token : String, serviceTrackingId: String, serviceTrackingBind: ServiceTrackingBind): Observable<ResponseBody> {
        return api.updateServiceTracking(token, serviceTrackingId, serviceTrackingBind)
    }

    fun getFilteredServices(token: String, service: ServiceRequest) : Observable<List<DataItem>>{
        return api.getFilteredServices(token, service)
    }

    /**
     * Wrapping the body in Response lets subscribers read the status code and error body instead
     * of receiving an HTTP error.
     */
    fun updateServiceWithETA(token : String, serviceId: String, service: DataItem): Observable<Response<ResponseBody>>{
        return api.updateServiceWithETA(token, serviceId, service)
    }
}
