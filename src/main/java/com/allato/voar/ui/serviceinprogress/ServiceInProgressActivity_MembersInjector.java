/*
 * Fills seven fields of a ServiceInProgressActivity from providers, among them a Google API
 * client, a ConnectivityManager and an idle-service job scheduler. The constructor or create only
 * keeps the providers. injectMembers asks each provider for a value exactly once per call and
 * passes it to the static setter of the same name. Every setter assigns a field of the activity
 * directly, so those fields must be non-private and reachable from this package.
 */
package com.allato.voar.ui.serviceinprogress;

import android.net.ConnectivityManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.allato.voar.services.schedulers.CheckIdleServiceJobScheduler;
import com.allato.voar.sharedpreferences.LocaleStorage;
import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;
import com.allato.voar.ui.common.NavigatorController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceInProgressActivity_MembersInjector implements MembersInjector<ServiceInProgressActivity> {
  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<NavigatorController> navigatorControllerProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<LocationStateHolder> locationStateHolderProvider;

  private final Provider<ConnectivityManager> cmProvider;

  private final Provider<LocaleStorage> localeStorageProvider;

  private final Provider<CheckIdleServiceJobScheduler> checkIdleServiceJobSchedulerProvider;

  /**
   * The parameter order matches the field order below and the order create forwards. All seven
   * types differ, so a mismatch would fail to compile rather than wire in the wrong object.
   */
  public ServiceInProgressActivity_MembersInjector(Provider<PrefsUser> prefsUserProvider,
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<ConnectivityManager> cmProvider, Provider<LocaleStorage> localeStorageProvider,
      Provider<CheckIdleServiceJobScheduler> checkIdleServiceJobSchedulerProvider) {
    this.prefsUserProvider = prefsUserProvider;
    this.navigatorControllerProvider = navigatorControllerProvider;
    this.googleApiClientProvider = googleApiClientProvider;
    this.locationStateHolderProvider = locationStateHolderProvider;
    this.cmProvider = cmProvider;
    this.localeStorageProvider = localeStorageProvider;
    this.checkIdleServiceJobSchedulerProvider = checkIdleServiceJobSchedulerProvider;
  }

  public static MembersInjector<ServiceInProgressActivity> create(
      Provider<PrefsUser> prefsUserProvider,
      Provider<NavigatorController> navigatorControllerProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<LocationStateHolder> locationStateHolderProvider,
      Provider<ConnectivityManager> cmProvider, Provider<LocaleStorage> localeStorageProvider,
      Provider<CheckIdleServiceJobScheduler> checkIdleServiceJobSchedulerProvider) {
    return new ServiceInProgressActivity_MembersInjector(prefsUserProvider, navigatorControllerProvider, googleApiClientProvider, locationStateHolderProvider, cmProvider, localeStorageProvider, checkIdleServiceJobSchedulerProvider);
  }

  /**
   * Values are fetched and assigned one at a time in declaration order, prefs user first and idle
   * scheduler last. If a provider throws partway, the earlier fields already hold their new values
   * and the rest are left unchanged. Calling this twice fetches all seven values again and
   * overwrites the previous ones.
   */
  @Override
  public void injectMembers(ServiceInProgressActivity instance) {
    injectPrefsUser(instance, prefsUserProvider.get());
    injectNavigatorController(instance, navigatorControllerProvider.get());
    injectGoogleApiClient(instance, googleApiClientProvider.get());
    injectLocationStateHolder(instance, locationStateHolderProvider.get());
    injectCm(instance, cmProvider.get());
    injectLocaleStorage(instance, localeStorageProvider.get());
    injectCheckIdleServiceJobScheduler(instance, checkIdleServiceJobSchedulerProvider.get());
  }

  public static void injectPrefsUser(ServiceInProgressActivity instance, PrefsUser prefsUser) {
    instance.prefsUser = prefsUser;
  }

  public static void injectNavigatorController(ServiceInProgressActivity instance,
      NavigatorController navigatorController) {
    instance.navigatorController = navigatorController;
  }

  public static void injectGoogleApiClient(ServiceInProgressActivity instance,
      GoogleApiClient googleApiClient) {
    instance.googleApiClient = googleApiClient;
  }

  public static void injectLocationStateHolder(ServiceInProgressActivity instance,
      LocationStateHolder locationStateHolder) {
    instance.locationStateHolder = locationStateHolder;
  }

  /**
   * Like the other setters, this one is public and static, so a caller with a ConnectivityManager
   * in hand can set the field alone. A null argument is stored unchanged.
   */
  public static void injectCm(ServiceInProgressActivity instance, ConnectivityManager cm) {
    instance.cm = cm;
  }

  public static void injectLocaleStorage(ServiceInProgressActivity instance,
      LocaleStorage localeStorage) {
    instance.localeStorage = localeStorage;
  }

  /**
   * injectMembers calls this setter last, so the scheduler field is the one left unset if any
   * earlier provider fails.
   */
  public static void injectCheckIdleServiceJobScheduler(ServiceInProgressActivity instance,
      CheckIdleServiceJobScheduler checkIdleServiceJobScheduler) {
    instance.checkIdleServiceJobScheduler = checkIdleServiceJobScheduler;
  }
}
