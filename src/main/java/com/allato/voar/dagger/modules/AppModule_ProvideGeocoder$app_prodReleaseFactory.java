package com.allato.voar.dagger.modules;

import android.content.Context;
import android.location.Geocoder;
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
public final class AppModule_ProvideGeocoder$app_prodReleaseFactory implements Factory<Geocoder> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGeocoder$app_prodReleaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder$app_prodRelease(contextProvider.get());
  }

  public static AppModule_ProvideGeocoder$app_prodReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideGeocoder$app_prodReleaseFactory(contextProvider);
  }

  public static Geocoder provideGeocoder$app_prodRelease(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGeocoder$app_prodRelease(context));
  }
}
