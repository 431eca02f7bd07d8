/*
 * Builds MainViewModel instances from three providers. get pulls one value from each provider and
 * passes them to newInstance, which calls the constructor. create wraps the providers without
 * fetching anything, so no dependency is resolved until get runs.
 */
package com.allato.voar.ui.main;

import com.allato.voar.api.IRetrofitApi;
import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<IRetrofitApi> pingFederateApiProvider;

  private final Provider<IRetrofitApi> apiProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  /**
   * Both API providers have the same type, so the compiler cannot catch a swapped order.
   * pingFederateApiProvider must come first and apiProvider second, to match the constructor's
   * parameters.
   */
  public MainViewModel_Factory(Provider<IRetrofitApi> pingFederateApiProvider,
      Provider<IRetrofitApi> apiProvider, Provider<PrefsUser> prefsUserProvider) {
    this.pingFederateApiProvider = pingFederateApiProvider;
    this.apiProvider = apiProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(pingFederateApiProvider.get(), apiProvider.get(), prefsUserProvider.get());
  }

  public static MainViewModel_Factory create(Provider<IRetrofitApi> pingFederateApiProvider,
      Provider<IRetrofitApi> apiProvider, Provider<PrefsUser> prefsUserProvider) {
    return new MainViewModel_Factory(pingFederateApiProvider, apiProvider, prefsUserProvider);
  }

  public static MainViewModel newInstance(IRetrofitApi pingFederateApi, IRetrofitApi api,
      PrefsUser prefsUser) {
    return new MainViewModel(pingFederateApi, api, prefsUser);
  }
}
