/*
 * Fills the four dependency fields of a ServicesFragment for Dagger. The constructor and create
 * both store one Provider per dependency. injectMembers then pulls a value from each Provider and
 * hands it to a static setter, which writes the field directly. The static setters also work on
 * their own, for callers that already hold a value. Whether repeated calls share an instance
 * depends on how the component binds each Provider, not on this class.
 */
package com.allato.voar.ui.services;

import android.net.ConnectivityManager;

import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicesFragment_MembersInjector implements MembersInjector<ServicesFragment> {
  private final Provider<NavigatorController> navigationControllerProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<ConnectivityManager> cmProvider;

  private final Provider<LocationStateHolder> locationStateHolderProvider;

  public ServicesFragment_MembersInjector(Provider<NavigatorController> navigationControllerProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<ConnectivityManager> cmProvider,
      Provider<LocationStateHolder> locationStateHolderProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.prefsUserProvider = prefsUserProvider;
    this.cmProvider = cmProvider;
    this.locationStateHolderProvider = locationStateHolderProvider;
  }

  public static MembersInjector<ServicesFragment> create(
      Provider<NavigatorController> navigationControllerProvider,
      Provider<PrefsUser> prefsUserProvider, Provider<ConnectivityManager> cmProvider,
      Provider<LocationStateHolder> locationStateHolderProvider) {
    return new ServicesFragment_MembersInjector(navigationControllerProvider, prefsUserProvider, cmProvider, locationStateHolderProvider);
  }

  @Override
  public void injectMembers(ServicesFragment instance) {
    injectNavigationController(instance, navigationControllerProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
    injectCm(instance, cmProvider.get());
    injectLocationStateHolder(instance, locationStateHolderProvider.get());
  }

  public static void injectNavigationController(ServicesFragment instance,
      NavigatorController navigationController) {
    // Assigns the field directly, so the fragment's field must be visible to this package and not
    // private.
    instance.navigationController = navigationController;
  }

  public static void injectPrefsUser(ServicesFragment instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectCm(ServicesFragment instance, ConnectivityManager cm) {
    instance.cm = cm;
  }

  public static void injectLocationStateHolder(ServicesFragment instance,
      LocationStateHolder locationStateHolder) {
    instance.locationStateHolder = locationStateHolder;
  }
}
