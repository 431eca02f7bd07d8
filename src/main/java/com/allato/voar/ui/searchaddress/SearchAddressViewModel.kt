/*
 * Fetches place predictions through the places API on an IO thread, in the language of the stored
 * locale preference. Responses are published to one LiveData that is handed back to the caller. It
 * also geocodes a place name into an Address. Subscriptions are collected in a CompositeDisposable
 * and cleared in onCleared.
 */
package com.allato.voar.ui.searchaddress

import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allato.voar.api.IRetrofitApi
import com.allato.voar.extensions.getSingleLocationFromName
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.model.googleplaces.ResponsePlace
import com.allato.voar.sharedpreferences.LocaleStorage
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class SearchAddressViewModel @Inject constructor (@Named("places-api")val api: IRetrofitApi, private val geocoder: Geocoder, private val localeStorage: LocaleStorage) : ViewModel(){

    /**
     * One LiveData is shared by every query, so each response overwrites the last and observers
     * see whichever arrives latest.
     */
    var querySearchLiveData: MutableLiveData<ResponsePlace> = MutableLiveData()

    private val disposables = CompositeDisposable()

    fun getPlacesByQuery(key: String, query: String, location: String, radius: String): LiveData<ResponsePlace>{
        // The stored preference code is turned into a Locale whose language is sent with the
        // request.
        val locale = LocaleUtil.getLocaleFromPrefCode(localeStorage.getPreferredLocale())
        api.getPlaceByQuery(key, query, location, radius, locale.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<ResponsePlace>{
                    override fun onComplete() {

                    }
                    override fun onSubscribe(d: Disposable) {
                        // Registering here lets onCleared cancel the request.
                        disposables.add(d)
                    }
                    override fun onNext(t: ResponsePlace) {
                        // observeOn(mainThread) makes it valid to set value directly instead of
                        // postValue.
                        querySearchLiveData.value = t
                    }
                    override fun onError(e: Throwable) {
                    }
                })

        return querySearchLiveData
    }

    // Requests still in flight are cancelled when the screen is closed for good.
    override fun onCleared() {
        disposables.clear()
    }

    fun getAddressByPlaceName(place: String?): Address?{
        // May return null, which the activity handles by retrying with the secondary text.
        return geocoder.getSingleLocationFromName(place)
    }
}
