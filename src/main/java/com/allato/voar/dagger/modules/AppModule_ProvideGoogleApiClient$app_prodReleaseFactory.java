package com.allato.voar.dagger.modules;

import android.content.Context;
import com.google.android.gms.common.api.GoogleApiClient;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;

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
public final class AppModule_ProvideGoogleApiClient$app_prodReleaseFactory implements Factory<GoogleApiClient> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGoogleApiClient$app_prodReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleApiClient get() {
    return provideGoogleApiClient$app_prodRelease(contextProvider.get());
  }

  public static AppModule_ProvideGoogleApiClient$app_prodReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideGoogleApiClient$app_prodReleaseFactory(contextProvider);
  }

  public static GoogleApiClient provideGoogleApiClient$app_prodRelease(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGoogleApiClient$app_prodRelease(context));
  }
}
