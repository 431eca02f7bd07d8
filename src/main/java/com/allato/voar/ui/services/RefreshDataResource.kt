/*
 * Does the same work as GetAllServicesResource for the refresh path. Its subscription goes to
 * ServicesViewModel's disposables, and each successful list passes through the same paused-item
 * stamping step.
 */
package com.allato.voar.ui.services

import com.allato.voar.model.DataItem
import com.allato.voar.network.NetworkBoundResource
import com.allato.voar.ui.services.constants.ServiceStatus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Calendar

abstract class RefreshDataResource(private val observable: Observable<List<DataItem>>,
                                   private val model:ServicesViewModel): NetworkBoundResource<List<DataItem>,List<DataItem>>(observable) {
    override fun provideDispose(disposable: Disposable) {
        model.disposables.add(disposable)
    }

    override fun onSuccess(data: List<DataItem>): List<DataItem> {
        // Each PAUSED item is overwritten in place with startDate set to the current time and
        // pauseDate three hours after it, so 14:30 gives 17:30. The returned list is the input
        // list itself.
        data.forEachIndexed { _, item ->
            if(item.status == ServiceStatus.PAUSED){
                item.startDate = Calendar.getInstance().time // current date
                val time =Calendar.getInstance().time
                val calendar = Calendar.getInstance()
                calendar.time = item.startDate // give it the start time
                calendar.add(Calendar.HOUR_OF_DAY, 3)
                time.setTime( calendar.timeInMillis)
                item.pauseDate = time
            }
        }
        return data
    }

}
