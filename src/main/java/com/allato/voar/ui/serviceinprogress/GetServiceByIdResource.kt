/*
 * Wraps a filtered-services lookup for one id, reducing the returned list to a single DataItem and
 * tying the subscription to the view model's disposables.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.model.DataItem
import com.allato.voar.network.NetworkBoundResource

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

abstract class GetServiceByIdResource(private val observable: Observable<List<DataItem>>,
    private val model: ServiceInProgressViewModel):
        NetworkBoundResource<List<DataItem>,DataItem>(observable) {

    override fun provideDispose(disposable: Disposable) {
        model.disposables.add(disposable)
    }

    override fun onSuccess(data: List<DataItem>): DataItem {
        // An empty list yields a default DataItem instead of an error; with several matches only
        // the first is kept.
        return if(data.isNotEmpty()) data.first() else
            DataItem()
    }

}
