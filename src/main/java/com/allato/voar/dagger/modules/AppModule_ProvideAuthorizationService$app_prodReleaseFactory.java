package com.allato.voar.dagger.modules;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;
import net.openid.appauth.AuthorizationService;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideAuthorizationService$app_prodReleaseFactory implements Factory<AuthorizationService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAuthorizationService$app_prodReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationService get() {
    return provideAuthorizationService$app_prodRelease(contextProvider.get());
  }

  public static AppModule_ProvideAuthorizationService$app_prodReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAuthorizationService$app_prodReleaseFactory(contextProvider);
  }

  public static AuthorizationService provideAuthorizationService$app_prodRelease(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthorizationService$app_prodRelease(context));
  }
}
