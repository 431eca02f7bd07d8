/*
 * Fills the locationStateHolder and prefsUser fields of an existing LocationService from their
 * providers. injectMembers resolves and assigns locationStateHolder first, so if prefsUserProvider
 * throws, the holder is already set but prefsUser is not. The static setters each write one field
 * with no null check and can be used without any provider.
 */
package com.allato.voar.services;

import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationService_MembersInjector implements MembersInjector<LocationService> {
  private final Provider<LocationStateHolder> locationStateHolderProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  public LocationService_MembersInjector(
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<PrefsUser> prefsUserProvider) {
    // Providers are kept unresolved until injectMembers, so construction does not touch either
    // dependency.
    this.locationStateHolderProvider = locationStateHolderProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  public static MembersInjector<LocationService> create(
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<PrefsUser> prefsUserProvider) {
    return new LocationService_MembersInjector(locationStateHolderProvider, prefsUserProvider);
  }

  @Override
  public void injectMembers(LocationService instance) {
    injectLocationStateHolder(instance, locationStateHolderProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
  }

  public static void injectLocationStateHolder(LocationService instance,
      LocationStateHolder locationStateHolder) {
    instance.locationStateHolder = locationStateHolder;
  }

  public static void injectPrefsUser(LocationService instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }
}
