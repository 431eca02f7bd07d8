/*
 * Wraps the services-list call for ServicesViewModel. It registers the subscription with the view
 * model and, on success, stamps paused items with time fields before returning the same list.
 */
package com.allato.voar.ui.services

import com.allato.voar.model.DataItem
import com.allato.voar.network.NetworkBoundResource
import com.allato.voar.ui.services.constants.ServiceStatus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Calendar

abstract class GetAllServicesResource(private val observable: Observable<List<DataItem>>,
                                      private val model: ServicesViewModel):
        NetworkBoundResource<List<DataItem>,List<DataItem>>(observable) {
    override fun provideDispose(disposable: Disposable) {
        model
                .disposables
                .add(disposable)
    }

    override fun onSuccess(data: List<DataItem>): List<DataItem> {
        // Items are changed in place. Each PAUSED item gets a startDate of now and a pauseDate
        // three hours later, so at 10:00 that gives 10:00 and 13:00; other items keep their dates.
        data.forEachIndexed { _, item ->
            if(item.status == ServiceStatus.PAUSED){
                item.startDate = Calendar.getInstance().time // current date
                val time =Calendar.getInstance().time
                val calendar = Calendar.getInstance()
                calendar.time = item.startDate // give it the start time
                calendar.add(Calendar.HOUR_OF_DAY, 3)
                // pauseDate is a separate Date object from startDate, so changing one later leaves
                // the other as it is.
                time.setTime( calendar.timeInMillis)
                item.pauseDate = time
            }
        }
        return data
    }

}
