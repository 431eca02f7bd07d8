package com.allato.voar.dagger.modules;

import com.allato.voar.util.GsonUTCDateAdapter;
import com.google.gson.Gson;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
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
public final class ApiModule_ProvideGson$app_prodReleaseFactory implements Factory<Gson> {
  private final Provider<GsonUTCDateAdapter> gsonUTCDateAdapterProvider;

  public ApiModule_ProvideGson$app_prodReleaseFactory(
      Provider<GsonUTCDateAdapter> gsonUTCDateAdapterProvider) {
    this.gsonUTCDateAdapterProvider = gsonUTCDateAdapterProvider;
  }

  @Override
  public Gson get() {
    return provideGson$app_prodRelease(gsonUTCDateAdapterProvider.get());
  }

  public static ApiModule_ProvideGson$app_prodReleaseFactory create(
      Provider<GsonUTCDateAdapter> gsonUTCDateAdapterProvider) {
    return new ApiModule_ProvideGson$app_prodReleaseFactory(gsonUTCDateAdapterProvider);
  }

  public static Gson provideGson$app_prodRelease(GsonUTCDateAdapter gsonUTCDateAdapter) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGson$app_prodRelease(gsonUTCDateAdapter));
  }
}
