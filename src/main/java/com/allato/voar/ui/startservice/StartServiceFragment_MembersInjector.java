/*
 * Fills a StartServiceFragment's PrefsUser, navigation controller and PhoneUtils fields for
 * Dagger. The constructor and create keep the three Providers. injectMembers takes one value from
 * each and passes it to a static setter that writes the field directly. PrefsUser comes first
 * here, unlike in the services fragment injector, so callers of create must follow this argument
 * order.
 */
package com.allato.voar.ui.startservice;

import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.NavigatorController;
import com.allato.voar.util.PhoneUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartServiceFragment_MembersInjector implements MembersInjector<StartServiceFragment> {
  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<NavigatorController> navigationControllerProvider;

  private final Provider<PhoneUtils> phoneUtilsProvider;

  public StartServiceFragment_MembersInjector(Provider<PrefsUser> prefsUserProvider,
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PhoneUtils> phoneUtilsProvider) {
    this.prefsUserProvider = prefsUserProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.phoneUtilsProvider = phoneUtilsProvider;
  }

  public static MembersInjector<StartServiceFragment> create(
      Provider<PrefsUser> prefsUserProvider,
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PhoneUtils> phoneUtilsProvider) {
    return new StartServiceFragment_MembersInjector(prefsUserProvider, navigationControllerProvider, phoneUtilsProvider);
  }

  @Override
  public void injectMembers(StartServiceFragment instance) {
    // Each call asks every Provider again. Fields are assigned in the order PrefsUser, navigation
    // controller, then PhoneUtils, and no value is checked for null.
    injectPrefsUser(instance, prefsUserProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
    injectPhoneUtils(instance, phoneUtilsProvider.get());
  }

  public static void injectPrefsUser(StartServiceFragment instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectNavigationController(StartServiceFragment instance,
      NavigatorController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectPhoneUtils(StartServiceFragment instance, PhoneUtils phoneUtils) {
    // Writes the field directly, so the fragment's field must be accessible from this package.
    instance.phoneUtils = phoneUtils;
  }
}
