package com.allato.voar.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the observable on io and publishes loading, then success with [onSuccess]'s result or the
 * error, on the main thread. It subscribes in [asLiveData], not on construction, because
 * subclasses read their own constructor fields in [provideDispose]. Call [asLiveData] on the main
 * thread.
 */
abstract class NetworkBoundResource<RequestType : Any, ResultType>(
    private val observable: Observable<RequestType>
) {
    private val result = MutableLiveData<Resource<ResultType>>()

    abstract fun onSuccess(data: RequestType): ResultType

    abstract fun provideDispose(disposable: Disposable)

    fun asLiveData(): LiveData<Resource<ResultType>> {
        result.value = Resource.loading(null)
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RequestType> {
                override fun onSubscribe(d: Disposable) {
                    provideDispose(d)
                }

                override fun onNext(t: RequestType) {
                    result.value = Resource.success(onSuccess(t))
                }

                override fun onError(e: Throwable) {
                    result.value = Resource.error(null, e)
                }

                override fun onComplete() {}
            })
        return result
    }
}
