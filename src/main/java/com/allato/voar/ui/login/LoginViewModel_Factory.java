/*
 * Builds LoginViewModel objects from an IRetrofitApi and a PrefsUser. get() resolves both
 * providers on each call and passes them to newInstance, which calls the constructor directly, so
 * every get() yields a new view model.
 */
package com.allato.voar.ui.login;

import com.allato.voar.api.IRetrofitApi;
import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<IRetrofitApi> apiProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  public LoginViewModel_Factory(Provider<IRetrofitApi> apiProvider,
      Provider<PrefsUser> prefsUserProvider) {
    this.apiProvider = apiProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(apiProvider.get(), prefsUserProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<IRetrofitApi> apiProvider,
      Provider<PrefsUser> prefsUserProvider) {
    return new LoginViewModel_Factory(apiProvider, prefsUserProvider);
  }

  /**
   * Usable without providers, when both dependencies are already at hand.
   */
  public static LoginViewModel newInstance(IRetrofitApi api, PrefsUser prefsUser) {
    return new LoginViewModel(api, prefsUser);
  }
}
