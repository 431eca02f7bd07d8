package com.allato.voar.dagger.modules;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import java.io.File;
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
public final class AppModule_ProvideCacheDir$app_prodReleaseFactory implements Factory<File> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideCacheDir$app_prodReleaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDir$app_prodRelease(contextProvider.get());
  }

  public static AppModule_ProvideCacheDir$app_prodReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideCacheDir$app_prodReleaseFactory(contextProvider);
  }

  public static File provideCacheDir$app_prodRelease(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCacheDir$app_prodRelease(context));
  }
}
