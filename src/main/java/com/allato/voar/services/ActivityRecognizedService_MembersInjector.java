/*
 * Fills the prefsUser field of an existing ActivityRecognizedService with a PrefsUser taken from
 * prefsUserProvider. Because the field is written directly, it must be accessible from this
 * package. The service sees it set only after injectMembers runs, not at construction.
 */
package com.allato.voar.services;

import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityRecognizedService_MembersInjector implements MembersInjector<ActivityRecognizedService> {
  private final Provider<PrefsUser> prefsUserProvider;

  public ActivityRecognizedService_MembersInjector(Provider<PrefsUser> prefsUserProvider) {
    this.prefsUserProvider = prefsUserProvider;
  }

  public static MembersInjector<ActivityRecognizedService> create(
      Provider<PrefsUser> prefsUserProvider) {
    return new ActivityRecognizedService_MembersInjector(prefsUserProvider);
  }

  @Override
  public void injectMembers(ActivityRecognizedService instance) {
    injectPrefsUser(instance, prefsUserProvider.get());
  }

  public static void injectPrefsUser(ActivityRecognizedService instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }
}
