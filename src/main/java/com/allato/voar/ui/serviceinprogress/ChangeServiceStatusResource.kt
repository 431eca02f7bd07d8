/*
 * Turns a status-change call that returns a raw ResponseBody into a network resource. The body is
 * passed through unchanged, and the subscription goes into the view model's disposables so
 * onCleared disposes it.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.network.NetworkBoundResource

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

abstract class ChangeServiceStatusResource(private val observable: Observable<ResponseBody>,
    private val model: ServiceInProgressViewModel):
        NetworkBoundResource<ResponseBody, ResponseBody>(observable) {

    override fun provideDispose(disposable: Disposable) {
        model.disposables.add(disposable)
    }

    override fun onSuccess(data: ResponseBody): ResponseBody {
        return data
    }

}
