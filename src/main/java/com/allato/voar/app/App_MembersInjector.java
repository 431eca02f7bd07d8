/*
 * Sets App's four injected fields from providers. injectMembers pulls one value from each provider
 * in a fixed order and hands it to a static setter that assigns the field directly. The static
 * setters can also be called on their own to set a single field.
 */
package com.allato.voar.app;

import androidx.hilt.work.HiltWorkerFactory;

import com.allato.voar.services.schedulers.LogoutJobScheduler;
import com.allato.voar.services.schedulers.SyncJobScheduler;
import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<SyncJobScheduler> syncJobSchedulerProvider;

  private final Provider<LogoutJobScheduler> logoutJobSchedulerProvider;

  /**
   * Keeps the providers only; nothing is fetched from them until injectMembers runs.
   */
  public App_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<SyncJobScheduler> syncJobSchedulerProvider,
      Provider<LogoutJobScheduler> logoutJobSchedulerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.syncJobSchedulerProvider = syncJobSchedulerProvider;
    this.logoutJobSchedulerProvider = logoutJobSchedulerProvider;
  }

  public static MembersInjector<App> create(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<SyncJobScheduler> syncJobSchedulerProvider,
      Provider<LogoutJobScheduler> logoutJobSchedulerProvider) {
    // Static factory that forwards to the constructor.
    return new App_MembersInjector(workerFactoryProvider, prefsUserProvider, syncJobSchedulerProvider, logoutJobSchedulerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
    injectSyncJobScheduler(instance, syncJobSchedulerProvider.get());
    injectLogoutJobScheduler(instance, logoutJobSchedulerProvider.get());
  }

  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    // Direct field write, so App's fields must be visible from this package and not final.
    instance.workerFactory = workerFactory;
  }

  public static void injectPrefsUser(App instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectSyncJobScheduler(App instance, SyncJobScheduler syncJobScheduler) {
    instance.syncJobScheduler = syncJobScheduler;
  }

  public static void injectLogoutJobScheduler(App instance, LogoutJobScheduler logoutJobScheduler) {
    instance.logoutJobScheduler = logoutJobScheduler;
  }
}
