/*
 * Passes calls straight through to the injected Retrofit API. Each method forwards the token and
 * payload unchanged and returns the API's Observable, so no request is sent until that Observable
 * is subscribed.
 */
package com.allato.voar.cache.repository

import com.allato.voar.api.IRetrofitApi
import com.allato.voar.model.ServiceAddressBind
import com.allato.voar.model.ServiceNotificationBind
import com.allato.voar.model.ServiceTrackingBind
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.ResponseBody

class ConfirmAddressRepository @Inject constructor(val api: IRetrofitApi) {

    fun updateServiceAddress(token : String, serviceId: String, serviceAddressBind: ServiceAddressBind): Observable<ResponseBody> {
        return api.updateServiceAddress(token, serviceId, serviceAddressBind)
    }

    fun bindServiceTracking(token: String, serviceTrackingBind: ServiceTrackingBind): Observable<ServiceTrackingBind> {
        return api.bindServiceTracking(token, serviceTrackingBind)
    }

    /**
     * Calls the same endpoint as ServicesRepository.changeServiceStatus.
     */
    fun initService(token: String, serviceNotificationBind: ServiceNotificationBind): Observable<ResponseBody> {
        return api.serviceNotificationBinding(token, serviceNotificationBind)
    }
}
