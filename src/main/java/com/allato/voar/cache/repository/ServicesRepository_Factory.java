package com.allato.voar.cache.repository;

import com.allato.voar.api.IRetrofitApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class ServicesRepository_Factory implements Factory<ServicesRepository> {
  private final Provider<IRetrofitApi> apiProvider;

  public ServicesRepository_Factory(Provider<IRetrofitApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ServicesRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ServicesRepository_Factory create(Provider<IRetrofitApi> apiProvider) {
    return new ServicesRepository_Factory(apiProvider);
  }

  public static ServicesRepository newInstance(IRetrofitApi api) {
    return new ServicesRepository(api);
  }
}
