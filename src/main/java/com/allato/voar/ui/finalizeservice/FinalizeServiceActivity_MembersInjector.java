/*
 * Sets the NavigatorController and PrefsUser fields of an already created FinalizeServiceActivity.
 * The constructor keeps both providers, and injectMembers takes one value from each and writes it
 * through a static per-field setter. The setters assign the fields directly, so those fields must
 * stay non-private and in this package. The setters can also be called on their own to set one
 * field, and a null from a provider is stored as is.
 */
package com.allato.voar.ui.finalizeservice;

import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizeServiceActivity_MembersInjector implements MembersInjector<FinalizeServiceActivity> {
  private final Provider<NavigatorController> navigatorControllerProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  public FinalizeServiceActivity_MembersInjector(
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<PrefsUser> prefsUserProvider) {
    this.navigatorControllerProvider = navigatorControllerProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  public static MembersInjector<FinalizeServiceActivity> create(
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<PrefsUser> prefsUserProvider) {
    return new FinalizeServiceActivity_MembersInjector(navigatorControllerProvider, prefsUserProvider);
  }

  @Override
  public void injectMembers(FinalizeServiceActivity instance) {
    // The providers are asked again on each call, so reinjecting may replace both fields.
    injectNavigatorController(instance, navigatorControllerProvider.get());
    injectPrefsUser(instance, prefsUserProvider.get());
  }

  public static void injectNavigatorController(FinalizeServiceActivity instance,
      NavigatorController navigatorController) {
    instance.navigatorController = navigatorController;
  }

  public static void injectPrefsUser(FinalizeServiceActivity instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }
}
