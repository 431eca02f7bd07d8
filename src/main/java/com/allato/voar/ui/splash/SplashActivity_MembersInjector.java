/*
 * Fills a SplashActivity's navigation controller and PrefsUser fields for Dagger. injectMembers
 * takes one value from each stored Provider and hands it to the matching static setter, which
 * assigns the field directly. The setters also work alone, for callers that already hold the
 * value.
 */
package com.allato.voar.ui.splash;

import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<NavigatorController> navigationControllerProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  public SplashActivity_MembersInjector(
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PrefsUser> prefsUserProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PrefsUser> prefsUserProvider) {
    return new SplashActivity_MembersInjector(navigationControllerProvider, prefsUserProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The navigation controller is set before PrefsUser. Each call asks both Providers afresh and
    // overwrites any earlier values.
    injectNavigationController(instance, navigationControllerProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
  }

  public static void injectNavigationController(SplashActivity instance,
      NavigatorController navigationController) {
    // This is a direct field assignment, so the activity's field cannot be private.
    instance.navigationController = navigationController;
  }

  public static void injectPrefsUser(SplashActivity instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }
}
