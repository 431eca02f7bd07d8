package com.allato.voar.dagger.modules;

import com.allato.voar.api.IRetrofitApi;
import com.google.gson.Gson;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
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
public final class ApiModule_ProvideRetrofitPingFederate$app_prodReleaseFactory implements Factory<IRetrofitApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitPingFederate$app_prodReleaseFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IRetrofitApi get() {
    return provideRetrofitPingFederate$app_prodRelease(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRetrofitPingFederate$app_prodReleaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitPingFederate$app_prodReleaseFactory(okHttpClientProvider, gsonProvider);
  }

  public static IRetrofitApi provideRetrofitPingFederate$app_prodRelease(OkHttpClient okHttpClient,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRetrofitPingFederate$app_prodRelease(okHttpClient, gson));
  }
}
