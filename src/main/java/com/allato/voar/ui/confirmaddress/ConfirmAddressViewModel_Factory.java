/*
 * Creates ConfirmAddressViewModel objects from a ConfirmAddressRepository, a PrefsUser and an
 * IRetrofitApi that is held here as geocodingApi. create() wraps the three providers in a factory,
 * and get() resolves each provider once and forwards the values to newInstance. newInstance calls
 * the constructor directly, so it can also be used without providers when the dependencies are
 * already at hand.
 */
package com.allato.voar.ui.confirmaddress;

import com.allato.voar.api.IRetrofitApi;
import com.allato.voar.cache.repository.ConfirmAddressRepository;
import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmAddressViewModel_Factory implements Factory<ConfirmAddressViewModel> {
  private final Provider<ConfirmAddressRepository> confirmAddressRepositoryProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<IRetrofitApi> geocodingApiProvider;

  public ConfirmAddressViewModel_Factory(
      Provider<ConfirmAddressRepository> confirmAddressRepositoryProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<IRetrofitApi> geocodingApiProvider) {
    this.confirmAddressRepositoryProvider = confirmAddressRepositoryProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.geocodingApiProvider = geocodingApiProvider;
  }

  @Override
  public ConfirmAddressViewModel get() {
    // Arguments are resolved left to right in constructor order; each call builds a new view
    // model.
    return newInstance(confirmAddressRepositoryProvider.get(), prefsUserProvider.get(), geocodingApiProvider.get());
  }

  public static ConfirmAddressViewModel_Factory create(
      Provider<ConfirmAddressRepository> confirmAddressRepositoryProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<IRetrofitApi> geocodingApiProvider) {
    return new ConfirmAddressViewModel_Factory(confirmAddressRepositoryProvider, prefsUserProvider, geocodingApiProvider);
  }

  public static ConfirmAddressViewModel newInstance(
      ConfirmAddressRepository confirmAddressRepository, PrefsUser prefsUser,
      IRetrofitApi geocodingApi) {
    return new ConfirmAddressViewModel(confirmAddressRepository, prefsUser, geocodingApi);
  }
}
