/*
 * Builds ServicesViewModel instances for Dagger. get() pulls a ServicesRepository and a PrefsUser
 * from its Providers on every call and passes them to newInstance, which runs the view model
 * constructor. Nothing is cached here, so each get() yields a new view model.
 */
package com.allato.voar.ui.services;

import com.allato.voar.cache.repository.ServicesRepository;
import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServicesViewModel_Factory implements Factory<ServicesViewModel> {
  private final Provider<ServicesRepository> repositoryProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  public ServicesViewModel_Factory(Provider<ServicesRepository> repositoryProvider,
      Provider<PrefsUser> prefsUserProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  @Override
  public ServicesViewModel get() {
    return newInstance(repositoryProvider.get(), prefsUserProvider.get());
  }

  public static ServicesViewModel_Factory create(Provider<ServicesRepository> repositoryProvider,
      Provider<PrefsUser> prefsUserProvider) {
    return new ServicesViewModel_Factory(repositoryProvider, prefsUserProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without a factory
   * object.
   */
  public static ServicesViewModel newInstance(ServicesRepository repository,
      PrefsUser prefsUser) {
    return new ServicesViewModel(repository, prefsUser);
  }
}
