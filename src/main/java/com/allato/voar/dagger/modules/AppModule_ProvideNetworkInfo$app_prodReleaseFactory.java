package com.allato.voar.dagger.modules;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import javax.inject.Provider;
import org.jetbrains.annotations.Nullable;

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
public final class AppModule_ProvideNetworkInfo$app_prodReleaseFactory implements Factory<NetworkInfo> {
  private final Provider<ConnectivityManager> cmProvider;

  public AppModule_ProvideNetworkInfo$app_prodReleaseFactory(
      Provider<ConnectivityManager> cmProvider) {
    this.cmProvider = cmProvider;
  }

  @Override
  @Nullable
  public NetworkInfo get() {
    return provideNetworkInfo$app_prodRelease(cmProvider.get());
  }

  public static AppModule_ProvideNetworkInfo$app_prodReleaseFactory create(
      Provider<ConnectivityManager> cmProvider) {
    return new AppModule_ProvideNetworkInfo$app_prodReleaseFactory(cmProvider);
  }

  @Nullable
  public static NetworkInfo provideNetworkInfo$app_prodRelease(ConnectivityManager cm) {
    return AppModule.INSTANCE.provideNetworkInfo$app_prodRelease(cm);
  }
}
