/*
 * Assigns a PrefsUser from prefsUserProvider to the prefsUser field of an existing
 * NotificationAlertService. The provider is asked once per injectMembers call, so injecting the
 * same service twice fetches and writes the field twice.
 */
package com.allato.voar.services;

import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationAlertService_MembersInjector implements MembersInjector<NotificationAlertService> {
  private final Provider<PrefsUser> prefsUserProvider;

  public NotificationAlertService_MembersInjector(Provider<PrefsUser> prefsUserProvider) {
    this.prefsUserProvider = prefsUserProvider;
  }

  public static MembersInjector<NotificationAlertService> create(
      Provider<PrefsUser> prefsUserProvider) {
    return new NotificationAlertService_MembersInjector(prefsUserProvider);
  }

  @Override
  public void injectMembers(NotificationAlertService instance) {
    injectPrefsUser(instance, prefsUserProvider.get());
  }

  public static void injectPrefsUser(NotificationAlertService instance, PrefsUser prefsUser) {
    // Plain field write with no null check.
    instance.prefsUser = prefsUser;
  }
}
