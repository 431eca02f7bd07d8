/*
 * Builds SyncDataService workers by pairing the runtime Context and WorkerParameters with three
 * injected dependencies: user preferences, the services repository and the sync data DAO. The
 * dependencies are held as providers and resolved inside get, once per worker. newInstance holds
 * the actual constructor call and can also be used directly with ready-made dependencies.
 */
package com.allato.voar.services.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.allato.voar.cache.dao.SyncDataDao;
import com.allato.voar.cache.repository.ServicesRepository;
import com.allato.voar.sharedpreferences.PrefsUser;

import javax.inject.Provider;

public final class SyncDataService_Factory {
  /**
   * Kept as providers rather than instances, so construction of this factory does not force
   * creation of preferences, repository or DAO.
   */
  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<ServicesRepository> servicesRepositoryProvider;

  private final Provider<SyncDataDao> syncDataDaoProvider;

  public SyncDataService_Factory(Provider<PrefsUser> prefsUserProvider,
      Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<SyncDataDao> syncDataDaoProvider) {
    this.prefsUserProvider = prefsUserProvider;
    this.servicesRepositoryProvider = servicesRepositoryProvider;
    this.syncDataDaoProvider = syncDataDaoProvider;
  }

  public SyncDataService get(Context context, WorkerParameters params) {
    // The three providers are read in the order prefsUser, servicesRepository, syncDataDao on
    // every call. Whether workers share those objects therefore depends on how each binding is
    // scoped.
    return newInstance(context, params, prefsUserProvider.get(), servicesRepositoryProvider.get(), syncDataDaoProvider.get());
  }

  public static SyncDataService_Factory create(Provider<PrefsUser> prefsUserProvider,
      Provider<ServicesRepository> servicesRepositoryProvider,
      Provider<SyncDataDao> syncDataDaoProvider) {
    // Static entry point that only stores the three providers and resolves none of them.
    return new SyncDataService_Factory(prefsUserProvider, servicesRepositoryProvider, syncDataDaoProvider);
  }

  /**
   * Argument order must match the SyncDataService constructor: context, params, prefsUser,
   * servicesRepository, syncDataDao.
   */
  public static SyncDataService newInstance(Context context, WorkerParameters params,
      PrefsUser prefsUser, ServicesRepository servicesRepository, SyncDataDao syncDataDao) {
    return new SyncDataService(context, params, prefsUser, servicesRepository, syncDataDao);
  }
}
