/*
 * Builds SearchAddressViewModel instances. get pulls an API client, a Geocoder and the locale
 * storage from their providers and passes them, in that order, to newInstance, which calls the
 * constructor.
 */
package com.allato.voar.ui.searchaddress;

import android.location.Geocoder;

import com.allato.voar.api.IRetrofitApi;
import com.allato.voar.sharedpreferences.LocaleStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchAddressViewModel_Factory implements Factory<SearchAddressViewModel> {
  private final Provider<IRetrofitApi> apiProvider;

  private final Provider<Geocoder> geocoderProvider;

  private final Provider<LocaleStorage> localeStorageProvider;

  public SearchAddressViewModel_Factory(Provider<IRetrofitApi> apiProvider,
      Provider<Geocoder> geocoderProvider, Provider<LocaleStorage> localeStorageProvider) {
    this.apiProvider = apiProvider;
    this.geocoderProvider = geocoderProvider;
    this.localeStorageProvider = localeStorageProvider;
  }

  @Override
  public SearchAddressViewModel get() {
    return newInstance(apiProvider.get(), geocoderProvider.get(), localeStorageProvider.get());
  }

  /**
   * create only stores the providers and fetches nothing until get. Each get call asks every
   * provider again, so it may receive new objects if the bindings are unscoped.
   */
  public static SearchAddressViewModel_Factory create(Provider<IRetrofitApi> apiProvider,
      Provider<Geocoder> geocoderProvider, Provider<LocaleStorage> localeStorageProvider) {
    return new SearchAddressViewModel_Factory(apiProvider, geocoderProvider, localeStorageProvider);
  }

  /**
   * Lets a caller build the view model from values it already has, without going through the
   * providers.
   */
  public static SearchAddressViewModel newInstance(IRetrofitApi api, Geocoder geocoder,
      LocaleStorage localeStorage) {
    return new SearchAddressViewModel(api, geocoder, localeStorage);
  }
}
