/*
 * Builds LogoutUserWorker from runtime Context and WorkerParameters plus two injected
 * dependencies: the Retrofit API interface and PrefsUser. Both are held as providers and read only
 * when get runs, so each worker receives whatever instances those bindings yield at that moment.
 */
package com.allato.voar.services.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.allato.voar.api.IRetrofitApi;
import com.allato.voar.sharedpreferences.PrefsUser;

import javax.inject.Provider;

public final class LogoutUserWorker_Factory {
  /**
   * Provider of the network API, resolved per worker creation.
   */
  private final Provider<IRetrofitApi> apiProvider;

  private final Provider<PrefsUser> prefsUserProvider;

  public LogoutUserWorker_Factory(Provider<IRetrofitApi> apiProvider,
      Provider<PrefsUser> prefsUserProvider) {
    this.apiProvider = apiProvider;
    this.prefsUserProvider = prefsUserProvider;
  }

  public LogoutUserWorker get(Context context, WorkerParameters params) {
    // Both providers are read on every call. Unscoped bindings therefore give each worker its own
    // API and PrefsUser objects.
    return newInstance(context, params, apiProvider.get(), prefsUserProvider.get());
  }

  public static LogoutUserWorker_Factory create(Provider<IRetrofitApi> apiProvider,
      Provider<PrefsUser> prefsUserProvider) {
    return new LogoutUserWorker_Factory(apiProvider, prefsUserProvider);
  }

  /**
   * Parameter order mirrors the worker constructor: context, params, api, prefsUser.
   */
  public static LogoutUserWorker newInstance(Context context, WorkerParameters params,
      IRetrofitApi api, PrefsUser prefsUser) {
    return new LogoutUserWorker(context, params, api, prefsUser);
  }
}
