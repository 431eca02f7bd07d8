/*
 * Supplies SyncDataDao from an AppDatabase: get() resolves the database through databaseProvider
 * and passes it to AppModule.INSTANCE.providesSyncDataDao. The database must therefore be
 * obtainable first, and any failure while getting it surfaces from this get() call.
 */
package com.allato.voar.dagger.modules;

import com.allato.voar.cache.dao.SyncDataDao;
import com.allato.voar.cache.factory.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSyncDataDaoFactory implements Factory<SyncDataDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvidesSyncDataDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SyncDataDao get() {
    return providesSyncDataDao(databaseProvider.get());
  }

  public static AppModule_ProvidesSyncDataDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvidesSyncDataDaoFactory(databaseProvider);
  }

  public static SyncDataDao providesSyncDataDao(AppDatabase database) {
    // Null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSyncDataDao(database));
  }
}
