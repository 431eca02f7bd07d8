/*
 * Defines what the main screen host must expose: reading and replacing the service list and the
 * current service item, a flag for address changes, location and coordinate updates, and back and
 * next navigation by index.
 */
package com.allato.voar.ui.main

import com.google.android.gms.maps.model.LatLng
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceTrackingBind

interface IMainActivityView {
    var isChangingAddress : Boolean
    fun setServiceTrackingItem(data: ServiceTrackingBind)
    fun getServiceTrackingItem(): ServiceTrackingBind
    fun setServiceList(serviceList: MutableList<DataItem>)
    fun getServiceList(): MutableList<DataItem>
    fun getItemService(): DataItem
    fun initService(service: DataItem)
    fun hasServicesInList() : Boolean
    fun updateServiceLocation(address : String?)
    fun onBackClick()
    fun onNextClick(index : Int)
    fun updateLatLng(latLng: LatLng)
}
