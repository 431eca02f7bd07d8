package com.allato.voar.dagger.modules;

import com.allato.voar.util.GsonUTCDateAdapter;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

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
public final class ApiModule_ProvideGsonUTCDateAdapter$app_prodReleaseFactory implements Factory<GsonUTCDateAdapter> {
  @Override
  public GsonUTCDateAdapter get() {
    return provideGsonUTCDateAdapter$app_prodRelease();
  }

  public static ApiModule_ProvideGsonUTCDateAdapter$app_prodReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GsonUTCDateAdapter provideGsonUTCDateAdapter$app_prodRelease() {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGsonUTCDateAdapter$app_prodRelease());
  }

  private static final class InstanceHolder {
    private static final ApiModule_ProvideGsonUTCDateAdapter$app_prodReleaseFactory INSTANCE = new ApiModule_ProvideGsonUTCDateAdapter$app_prodReleaseFactory();
  }
}
