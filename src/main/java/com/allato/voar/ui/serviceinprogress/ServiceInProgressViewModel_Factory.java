/*
 * Builds ServiceInProgressViewModel instances from four providers. get fetches the services
 * repository, the user prefs, the sync data DAO and the sync job scheduler, in that order, and
 * hands them to newInstance, which calls the constructor. create and the constructor only store
 * the providers, so no dependency is resolved until get is called. Each later get call asks every
 * provider again.
 */
package com.allato.voar.ui.serviceinprogress;

import com.allato.voar.cache.dao.SyncDataDao;
import com.allato.voar.cache.repository.ServicesRepository;
import com.allato.voar.services.schedulers.SyncJobScheduler;
import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceInProgressViewModel_Factory implements Factory<ServiceInProgressViewModel> {
  private final Provider<ServicesRepository> repositoryProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<SyncDataDao> syncDataDaoProvider;

  private final Provider<SyncJobScheduler> syncJobSchedulerProvider;

  public ServiceInProgressViewModel_Factory(Provider<ServicesRepository> repositoryProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<SyncDataDao> syncDataDaoProvider,
      Provider<SyncJobScheduler> syncJobSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.syncDataDaoProvider = syncDataDaoProvider;
    this.syncJobSchedulerProvider = syncJobSchedulerProvider;
  }

  /**
   * The argument order must match newInstance's parameters. The four types differ, so a reordering
   * shows up as a compile error.
   */
  @Override
  public ServiceInProgressViewModel get() {
    return newInstance(repositoryProvider.get(), prefsUserProvider.get(), syncDataDaoProvider.get(), syncJobSchedulerProvider.get());
  }

  public static ServiceInProgressViewModel_Factory create(
      Provider<ServicesRepository> repositoryProvider, Provider<PrefsUser> prefsUserProvider,
      Provider<SyncDataDao> syncDataDaoProvider,
      Provider<SyncJobScheduler> syncJobSchedulerProvider) {
    return new ServiceInProgressViewModel_Factory(repositoryProvider, prefsUserProvider, syncDataDaoProvider, syncJobSchedulerProvider);
  }

  /**
   * Constructs the view model directly from supplied values, for callers that already have the
   * dependencies and need no provider lookup.
   */
  public static ServiceInProgressViewModel newInstance(ServicesRepository repository,
      PrefsUser prefsUser, SyncDataDao syncDataDao, SyncJobScheduler syncJobScheduler) {
    return new ServiceInProgressViewModel(repository, prefsUser, syncDataDao, syncJobScheduler);
  }
}
