/*
 * Fills the four dependency fields of an already created ConfirmAddressFragment rather than
 * constructing it. The constructor keeps one Provider per field, and injectMembers pulls a value
 * from each and assigns it through a static per-field setter. The setters write the fragment's
 * fields directly, so those fields must stay non-private and visible from this package. The
 * setters can also be called alone to set a single field, and no value is checked for null before
 * it is stored.
 */
package com.allato.voar.ui.confirmaddress;

import com.allato.voar.sharedpreferences.LocaleStorage;
import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmAddressFragment_MembersInjector implements MembersInjector<ConfirmAddressFragment> {
  private final Provider<NavigatorController> navigationControllerProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<LocationStateHolder> locationStateHolderProvider;

  private final Provider<LocaleStorage> localeStorageProvider;

  public ConfirmAddressFragment_MembersInjector(
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PrefsUser> prefsUserProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<LocaleStorage> localeStorageProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.locationStateHolderProvider = locationStateHolderProvider;
    this.localeStorageProvider = localeStorageProvider;
  }

  /**
   * Same as the constructor but typed as MembersInjector, so callers do not depend on this class.
   */
  public static MembersInjector<ConfirmAddressFragment> create(
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PrefsUser> prefsUserProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<LocaleStorage> localeStorageProvider) {
    return new ConfirmAddressFragment_MembersInjector(navigationControllerProvider, prefsUserProvider, locationStateHolderProvider, localeStorageProvider);
  }

  @Override
  public void injectMembers(ConfirmAddressFragment instance) {
    // Fields are set in this order: navigation, prefs, location, locale. Each provider is asked
    // again on every injection, so calling injectMembers twice may replace all four fields.
    injectNavigationController(instance, navigationControllerProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
    injectLocationStateHolder(instance, locationStateHolderProvider.get());
    injectLocaleStorage(instance, localeStorageProvider.get());
  }

  public static void injectNavigationController(ConfirmAddressFragment instance,
      NavigatorController navigationController) {
    // The field is named navigationController although its type is NavigatorController; renaming
    // either side must be mirrored here.
    instance.navigationController = navigationController;
  }

  public static void injectPrefsUser(ConfirmAddressFragment instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectLocationStateHolder(ConfirmAddressFragment instance,
      LocationStateHolder locationStateHolder) {
    instance.locationStateHolder = locationStateHolder;
  }

  public static void injectLocaleStorage(ConfirmAddressFragment instance,
      LocaleStorage localeStorage) {
    instance.localeStorage = localeStorage;
  }
}
