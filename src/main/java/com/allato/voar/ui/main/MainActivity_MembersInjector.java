/*
 * Fills four fields of a MainActivity from providers it holds. The constructor or create only
 * stores the providers. injectMembers then calls each provider's get once and hands the value to
 * the matching static setter, in this order: navigator, prefs, location state, locale. The static
 * setters write the activity's fields directly, so those fields must stay non-private and
 * reachable from this package.
 */
package com.allato.voar.ui.main;

import com.allato.voar.sharedpreferences.LocaleStorage;
import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavigatorController> navigatorControllerProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<LocationStateHolder> locationStateHolderProvider;

  private final Provider<LocaleStorage> localeStorageProvider;

  public MainActivity_MembersInjector(
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<PrefsUser> prefsUserProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<LocaleStorage> localeStorageProvider) {
    this.navigatorControllerProvider = navigatorControllerProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.locationStateHolderProvider = locationStateHolderProvider;
    this.localeStorageProvider = localeStorageProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<PrefsUser> prefsUserProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<LocaleStorage> localeStorageProvider) {
    return new MainActivity_MembersInjector(navigatorControllerProvider, prefsUserProvider, locationStateHolderProvider, localeStorageProvider);
  }

  /**
   * Each call fetches fresh values from the providers. If one get throws, the fields set before it
   * keep their new values and the later ones stay as they were.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectNavigatorController(instance, navigatorControllerProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
    injectLocationStateHolder(instance, locationStateHolderProvider.get());
    injectLocaleStorage(instance, localeStorageProvider.get());
  }

  /**
   * This setter is static, so a caller that already has a value can set this one field without
   * building a provider. A null argument is stored as is.
   */
  public static void injectNavigatorController(MainActivity instance,
      NavigatorController navigatorController) {
    instance.navigatorController = navigatorController;
  }

  public static void injectPrefsUser(MainActivity instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectLocationStateHolder(MainActivity instance,
      LocationStateHolder locationStateHolder) {
    instance.locationStateHolder = locationStateHolder;
  }

  public static void injectLocaleStorage(MainActivity instance, LocaleStorage localeStorage) {
    instance.localeStorage = localeStorage;
  }
}
