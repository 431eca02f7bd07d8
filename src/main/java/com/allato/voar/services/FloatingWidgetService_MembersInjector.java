/*
 * Fills four dependency fields of an existing FloatingWidgetService, each from its own provider.
 * injectMembers fetches and assigns them in a fixed order, PrefsUser first and LocaleStorage last.
 * A provider that fails partway leaves the earlier fields set and the later ones untouched. The
 * static inject methods each assign one field and can be called alone with a value already in
 * hand.
 */
package com.allato.voar.services;

import com.allato.voar.cache.repository.ServicesRepository;
import com.allato.voar.sharedpreferences.LocaleStorage;
import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FloatingWidgetService_MembersInjector implements MembersInjector<FloatingWidgetService> {
  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<ServicesRepository> serviceRepositoryProvider;

  private final Provider<LocationStateHolder> locationStateHolderProvider;

  private final Provider<LocaleStorage> localeStorageProvider;

  /**
   * All four providers are only stored here. None is queried until injectMembers runs.
   */
  public FloatingWidgetService_MembersInjector(Provider<PrefsUser> prefsUserProvider,
      Provider<ServicesRepository> serviceRepositoryProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<LocaleStorage> localeStorageProvider) {
    this.prefsUserProvider = prefsUserProvider;
    this.serviceRepositoryProvider = serviceRepositoryProvider;
    this.locationStateHolderProvider = locationStateHolderProvider;
    this.localeStorageProvider = localeStorageProvider;
  }

  public static MembersInjector<FloatingWidgetService> create(
      Provider<PrefsUser> prefsUserProvider, Provider<ServicesRepository> serviceRepositoryProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<LocaleStorage> localeStorageProvider) {
    return new FloatingWidgetService_MembersInjector(prefsUserProvider, serviceRepositoryProvider, locationStateHolderProvider, localeStorageProvider);
  }

  @Override
  public void injectMembers(FloatingWidgetService instance) {
    // Order matters on failure: if serviceRepositoryProvider throws, prefsUser is already assigned
    // while the other three fields keep their previous values.
    injectPrefsUser(instance, prefsUserProvider.get());
    injectServiceRepository(instance, serviceRepositoryProvider.get());
    injectLocationStateHolder(instance, locationStateHolderProvider.get());
    injectLocaleStorage(instance, localeStorageProvider.get());
  }

  public static void injectPrefsUser(FloatingWidgetService instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectServiceRepository(FloatingWidgetService instance,
      ServicesRepository serviceRepository) {
    instance.serviceRepository = serviceRepository;
  }

  public static void injectLocationStateHolder(FloatingWidgetService instance,
      LocationStateHolder locationStateHolder) {
    instance.locationStateHolder = locationStateHolder;
  }

  /**
   * Each of these setters is a plain field write with no null check, so a null argument is stored
   * as is.
   */
  public static void injectLocaleStorage(FloatingWidgetService instance,
      LocaleStorage localeStorage) {
    instance.localeStorage = localeStorage;
  }
}
