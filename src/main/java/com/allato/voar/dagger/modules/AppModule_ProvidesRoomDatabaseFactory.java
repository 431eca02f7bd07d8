/*
 * Supplies the AppDatabase by passing a Context from contextProvider to
 * AppModule.INSTANCE.providesRoomDatabase. Its output type is the dependency that
 * AppModule_ProvidesSyncDataDaoFactory takes through its database provider.
 */
package com.allato.voar.dagger.modules;

import android.content.Context;

import com.allato.voar.cache.factory.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRoomDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesRoomDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return providesRoomDatabase(contextProvider.get());
  }

  public static AppModule_ProvidesRoomDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesRoomDatabaseFactory(contextProvider);
  }

  public static AppDatabase providesRoomDatabase(Context context) {
    // A null AppDatabase from the module throws NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesRoomDatabase(context));
  }
}
