/*
 * Builds UnauthorizedInterceptor instances by calling its constructor with a PrefsUser and an
 * AuthorizationService taken from their providers. Unlike the AppModule factories, it goes through
 * no module method and does no null check. Each get() fetches both dependencies, PrefsUser first,
 * and returns a new interceptor.
 */
package com.allato.voar.network;

import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

public final class UnauthorizedInterceptor_Factory implements Factory<UnauthorizedInterceptor> {
  private final Provider<PrefsUser> prefsUserProvider;

  private final Provider<AuthorizationService> authServiceProvider;

  public UnauthorizedInterceptor_Factory(Provider<PrefsUser> prefsUserProvider,
      Provider<AuthorizationService> authServiceProvider) {
    this.prefsUserProvider = prefsUserProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public UnauthorizedInterceptor get() {
    return newInstance(prefsUserProvider.get(), authServiceProvider.get());
  }

  public static UnauthorizedInterceptor_Factory create(Provider<PrefsUser> prefsUserProvider,
      Provider<AuthorizationService> authServiceProvider) {
    return new UnauthorizedInterceptor_Factory(prefsUserProvider, authServiceProvider);
  }

  /**
   * Lets a caller that already holds both objects build an interceptor without any provider.
   * Arguments go to the constructor unchanged.
   */
  public static UnauthorizedInterceptor newInstance(PrefsUser prefsUser,
      AuthorizationService authService) {
    return new UnauthorizedInterceptor(prefsUser, authService);
  }
}
