/*
 * Builds CheckIdleStartedServiceWorker by combining runtime arguments with a PrefsUser obtained
 * from a provider. get is the path used by the assisted factory, and newInstance is the plain
 * constructor call that get and other callers share.
 */
package com.allato.voar.services.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.allato.voar.sharedpreferences.PrefsUser;

import javax.inject.Provider;

public final class CheckIdleStartedServiceWorker_Factory {
  private final Provider<PrefsUser> prefsUserProvider;

  public CheckIdleStartedServiceWorker_Factory(Provider<PrefsUser> prefsUserProvider) {
    this.prefsUserProvider = prefsUserProvider;
  }

  public CheckIdleStartedServiceWorker get(Context context, WorkerParameters params) {
    // PrefsUser is fetched from its provider on every call, so whether workers share one PrefsUser
    // depends on how that binding is scoped.
    return newInstance(context, params, prefsUserProvider.get());
  }

  public static CheckIdleStartedServiceWorker_Factory create(
      Provider<PrefsUser> prefsUserProvider) {
    return new CheckIdleStartedServiceWorker_Factory(prefsUserProvider);
  }

  /**
   * Argument order must match the worker constructor: context, params, then prefsUser.
   */
  public static CheckIdleStartedServiceWorker newInstance(Context context,
      WorkerParameters params, PrefsUser prefsUser) {
    return new CheckIdleStartedServiceWorker(context, params, prefsUser);
  }
}
