/*
 * Fills three fields of an existing LoginActivity: NavigatorController, PrefsUser and
 * SyncJobScheduler. Providers are captured at construction, and injectMembers resolves each once,
 * in that order. Each value goes to a static setter that writes the activity's field directly,
 * which requires those fields to be non-private and visible from this package. The setters can
 * also be used alone, and no value is checked for null.
 */
package com.allato.voar.ui.login;

import com.allato.voar.services.schedulers.SyncJobScheduler;
import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<NavigatorController> navigatorControllerProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<SyncJobScheduler> syncJobSchedulerProvider;

  public LoginActivity_MembersInjector(
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<PrefsUser> prefsUserProvider,
      Provider<SyncJobScheduler> syncJobSchedulerProvider) {
    this.navigatorControllerProvider = navigatorControllerProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.syncJobSchedulerProvider = syncJobSchedulerProvider;
  }

  /**
   * Same as the constructor but typed as MembersInjector, keeping callers independent of this
   * class.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<PrefsUser> prefsUserProvider,
      Provider<SyncJobScheduler> syncJobSchedulerProvider) {
    return new LoginActivity_MembersInjector(navigatorControllerProvider, prefsUserProvider, syncJobSchedulerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectNavigatorController(instance, navigatorControllerProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
    // A new LoginActivity field needs its own provider, constructor parameter, setter and call
    // here, or it stays unset.
    injectSyncJobScheduler(instance, syncJobSchedulerProvider.get());
  }

  public static void injectNavigatorController(LoginActivity instance,
      NavigatorController navigatorController) {
    instance.navigatorController = navigatorController;
  }

  public static void injectPrefsUser(LoginActivity instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectSyncJobScheduler(LoginActivity instance,
      SyncJobScheduler syncJobScheduler) {
    instance.syncJobScheduler = syncJobScheduler;
  }
}
