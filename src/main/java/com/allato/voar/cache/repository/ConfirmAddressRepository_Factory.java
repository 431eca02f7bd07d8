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
public final class ConfirmAddressRepository_Factory implements Factory<ConfirmAddressRepository> {
  private final Provider<IRetrofitApi> apiProvider;

  public ConfirmAddressRepository_Factory(Provider<IRetrofitApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ConfirmAddressRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ConfirmAddressRepository_Factory create(Provider<IRetrofitApi> apiProvider) {
    return new ConfirmAddressRepository_Factory(apiProvider);
  }

  public static ConfirmAddressRepository newInstance(IRetrofitApi api) {
    return new ConfirmAddressRepository(api);
  }
}
