package com.allato.voar.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import com.allato.voar.api.IRetrofitApi;
import com.allato.voar.cache.dao.SyncDataDao;
import com.allato.voar.cache.factory.AppDatabase;
import com.allato.voar.cache.repository.ConfirmAddressRepository;
import com.allato.voar.cache.repository.ConfirmAddressRepository_Factory;
import com.allato.voar.cache.repository.ServicesRepository;
import com.allato.voar.cache.repository.ServicesRepository_Factory;
import com.allato.voar.dagger.modules.ApiModule;
import com.allato.voar.dagger.modules.ApiModule_ProvideGson$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideGsonUTCDateAdapter$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideHttpLoggingInterceptor$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideOkHttpClient$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideRetrofit$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideRetrofitGeocoding$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideRetrofitPingFederate$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.ApiModule_ProvideRetrofitPlaces$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule;
import com.allato.voar.dagger.modules.AppModule_ProvideAuthorizationService$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvideConnectivityManager$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvideGeocoder$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvideGoogleApiClient$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvidePhoneNumberUtilFactory;
import com.allato.voar.dagger.modules.AppModule_ProvidePrefsUser$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvideSharedPreferences$app_prodReleaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvidesRoomDatabaseFactory;
import com.allato.voar.dagger.modules.AppModule_ProvidesSyncDataDaoFactory;
import com.allato.voar.network.UnauthorizedInterceptor;
import com.allato.voar.network.UnauthorizedInterceptor_Factory;
import com.allato.voar.services.ActivityRecognizedService;
import com.allato.voar.services.ActivityRecognizedService_MembersInjector;
import com.allato.voar.services.FloatingWidgetService;
import com.allato.voar.services.FloatingWidgetService_MembersInjector;
import com.allato.voar.services.LocationService;
import com.allato.voar.services.LocationService_MembersInjector;
import com.allato.voar.services.NotificationAlertService;
import com.allato.voar.services.NotificationAlertService_MembersInjector;
import com.allato.voar.services.schedulers.CheckIdleServiceJobScheduler;
import com.allato.voar.services.schedulers.LogoutJobScheduler;
import com.allato.voar.services.schedulers.SyncJobScheduler;
import com.allato.voar.services.schedulers.SyncJobScheduler_Factory;
import com.allato.voar.services.workers.CheckIdleStartedServiceWorker_AssistedFactory;
import com.allato.voar.services.workers.CheckIdleStartedServiceWorker_AssistedFactory_Impl;
import com.allato.voar.services.workers.CheckIdleStartedServiceWorker_Factory;
import com.allato.voar.services.workers.LogoutUserWorker_AssistedFactory;
import com.allato.voar.services.workers.LogoutUserWorker_AssistedFactory_Impl;
import com.allato.voar.services.workers.LogoutUserWorker_Factory;
import com.allato.voar.services.workers.SyncDataService_AssistedFactory;
import com.allato.voar.services.workers.SyncDataService_AssistedFactory_Impl;
import com.allato.voar.services.workers.SyncDataService_Factory;
import com.allato.voar.sharedpreferences.LocaleStorage;
import com.allato.voar.sharedpreferences.LocaleStorage_Factory;
import com.allato.voar.sharedpreferences.PrefsUser;
import com.allato.voar.ui.common.LocationStateHolder;
import com.allato.voar.ui.common.LocationStateHolder_Factory;
import com.allato.voar.ui.common.NavigatorController;
import com.allato.voar.ui.confirmaddress.ConfirmAddressFragment;
import com.allato.voar.ui.confirmaddress.ConfirmAddressFragment_MembersInjector;
import com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel;
import com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel_Factory;
import com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.allato.voar.ui.finalizeservice.FinalizeServiceActivity;
import com.allato.voar.ui.finalizeservice.FinalizeServiceActivity_MembersInjector;
import com.allato.voar.ui.login.LoginActivity;
import com.allato.voar.ui.login.LoginActivity_MembersInjector;
import com.allato.voar.ui.login.LoginViewModel;
import com.allato.voar.ui.login.LoginViewModel_Factory;
import com.allato.voar.ui.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.allato.voar.ui.main.MainActivity;
import com.allato.voar.ui.main.MainActivity_MembersInjector;
import com.allato.voar.ui.main.MainViewModel;
import com.allato.voar.ui.main.MainViewModel_Factory;
import com.allato.voar.ui.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.allato.voar.ui.searchaddress.SearchAddressActivity;
import com.allato.voar.ui.searchaddress.SearchAddressViewModel;
import com.allato.voar.ui.searchaddress.SearchAddressViewModel_Factory;
import com.allato.voar.ui.searchaddress.SearchAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity_MembersInjector;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel_Factory;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.allato.voar.ui.services.ServicesFragment;
import com.allato.voar.ui.services.ServicesFragment_MembersInjector;
import com.allato.voar.ui.services.ServicesViewModel;
import com.allato.voar.ui.services.ServicesViewModel_Factory;
import com.allato.voar.ui.services.ServicesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.allato.voar.ui.splash.SplashActivity;
import com.allato.voar.ui.splash.SplashActivity_MembersInjector;
import com.allato.voar.ui.startservice.StartServiceFragment;
import com.allato.voar.ui.startservice.StartServiceFragment_MembersInjector;
import com.allato.voar.util.PhoneUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;
import javax.inject.Provider;
import net.openid.appauth.AuthorizationService;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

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
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    private PhoneUtils phoneUtils() {
      return new PhoneUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePhoneNumberUtilProvider.get());
    }

    @Override
    public void injectConfirmAddressFragment(ConfirmAddressFragment confirmAddressFragment) {
      injectConfirmAddressFragment2(confirmAddressFragment);
    }

    @Override
    public void injectServicesFragment(ServicesFragment servicesFragment) {
      injectServicesFragment2(servicesFragment);
    }

    @Override
    public void injectStartServiceFragment(StartServiceFragment startServiceFragment) {
      injectStartServiceFragment2(startServiceFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @CanIgnoreReturnValue
    private ConfirmAddressFragment injectConfirmAddressFragment2(ConfirmAddressFragment instance) {
      ConfirmAddressFragment_MembersInjector.injectNavigationController(instance, new NavigatorController());
      ConfirmAddressFragment_MembersInjector.injectLocaleStorage(instance, singletonCImpl.localeStorageProvider.get());
      ConfirmAddressFragment_MembersInjector.injectLocationStateHolder(instance, singletonCImpl.locationStateHolderProvider.get());
      ConfirmAddressFragment_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ServicesFragment injectServicesFragment2(ServicesFragment instance) {
      ServicesFragment_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      ServicesFragment_MembersInjector.injectNavigationController(instance, new NavigatorController());
      ServicesFragment_MembersInjector.injectCm(instance, singletonCImpl.connectivityManager());
      ServicesFragment_MembersInjector.injectLocationStateHolder(instance, singletonCImpl.locationStateHolderProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StartServiceFragment injectStartServiceFragment2(StartServiceFragment instance) {
      StartServiceFragment_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      StartServiceFragment_MembersInjector.injectNavigationController(instance, new NavigatorController());
      StartServiceFragment_MembersInjector.injectPhoneUtils(instance, phoneUtils());
      return instance;
    }
  }

  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    private CheckIdleServiceJobScheduler checkIdleServiceJobScheduler() {
      return new CheckIdleServiceJobScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    @Override
    public void injectFinalizeServiceActivity(FinalizeServiceActivity finalizeServiceActivity) {
      injectFinalizeServiceActivity2(finalizeServiceActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectSearchAddressActivity(SearchAddressActivity searchAddressActivity) {
    }

    @Override
    public void injectServiceInProgressActivity(
        ServiceInProgressActivity serviceInProgressActivity) {
      injectServiceInProgressActivity2(serviceInProgressActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(6).add(ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SearchAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ServiceInProgressViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ServicesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @CanIgnoreReturnValue
    private FinalizeServiceActivity injectFinalizeServiceActivity2(
        FinalizeServiceActivity instance) {
      FinalizeServiceActivity_MembersInjector.injectNavigatorController(instance, new NavigatorController());
      FinalizeServiceActivity_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      LoginActivity_MembersInjector.injectNavigatorController(instance, new NavigatorController());
      LoginActivity_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      LoginActivity_MembersInjector.injectSyncJobScheduler(instance, singletonCImpl.syncJobScheduler());
      return instance;
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      MainActivity_MembersInjector.injectLocationStateHolder(instance, singletonCImpl.locationStateHolderProvider.get());
      MainActivity_MembersInjector.injectLocaleStorage(instance, singletonCImpl.localeStorageProvider.get());
      MainActivity_MembersInjector.injectNavigatorController(instance, new NavigatorController());
      return instance;
    }

    @CanIgnoreReturnValue
    private ServiceInProgressActivity injectServiceInProgressActivity2(
        ServiceInProgressActivity instance) {
      ServiceInProgressActivity_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      ServiceInProgressActivity_MembersInjector.injectGoogleApiClient(instance, singletonCImpl.googleApiClient());
      ServiceInProgressActivity_MembersInjector.injectCheckIdleServiceJobScheduler(instance, checkIdleServiceJobScheduler());
      ServiceInProgressActivity_MembersInjector.injectCm(instance, singletonCImpl.connectivityManager());
      ServiceInProgressActivity_MembersInjector.injectLocaleStorage(instance, singletonCImpl.localeStorageProvider.get());
      ServiceInProgressActivity_MembersInjector.injectNavigatorController(instance, new NavigatorController());
      ServiceInProgressActivity_MembersInjector.injectLocationStateHolder(instance, singletonCImpl.locationStateHolderProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      SplashActivity_MembersInjector.injectNavigationController(instance, new NavigatorController());
      return instance;
    }
  }

  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<ConfirmAddressRepository> confirmAddressRepositoryProvider;

    private Provider<ConfirmAddressViewModel> confirmAddressViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<SearchAddressViewModel> searchAddressViewModelProvider;

    private Provider<ServiceInProgressViewModel> serviceInProgressViewModelProvider;

    private Provider<ServicesViewModel> servicesViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.confirmAddressRepositoryProvider = ConfirmAddressRepository_Factory.create(singletonCImpl.provideRetrofit$app_prodReleaseProvider);
      this.confirmAddressViewModelProvider = ConfirmAddressViewModel_Factory.create(confirmAddressRepositoryProvider, singletonCImpl.providePrefsUser$app_prodReleaseProvider, singletonCImpl.provideRetrofitGeocoding$app_prodReleaseProvider);
      this.loginViewModelProvider = LoginViewModel_Factory.create(singletonCImpl.provideRetrofit$app_prodReleaseProvider, singletonCImpl.providePrefsUser$app_prodReleaseProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(singletonCImpl.provideRetrofitPingFederate$app_prodReleaseProvider, singletonCImpl.provideRetrofit$app_prodReleaseProvider, singletonCImpl.providePrefsUser$app_prodReleaseProvider);
      this.searchAddressViewModelProvider = SearchAddressViewModel_Factory.create(singletonCImpl.provideRetrofitPlaces$app_prodReleaseProvider, singletonCImpl.provideGeocoder$app_prodReleaseProvider, singletonCImpl.localeStorageProvider);
      this.serviceInProgressViewModelProvider = ServiceInProgressViewModel_Factory.create(singletonCImpl.servicesRepositoryProvider, singletonCImpl.providePrefsUser$app_prodReleaseProvider, singletonCImpl.providesSyncDataDaoProvider, singletonCImpl.syncJobSchedulerProvider);
      this.servicesViewModelProvider = ServicesViewModel_Factory.create(singletonCImpl.servicesRepositoryProvider, singletonCImpl.providePrefsUser$app_prodReleaseProvider);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(6).put("com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel", ((Provider) confirmAddressViewModelProvider)).put("com.allato.voar.ui.login.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.allato.voar.ui.main.MainViewModel", ((Provider) mainViewModelProvider)).put("com.allato.voar.ui.searchaddress.SearchAddressViewModel", ((Provider) searchAddressViewModelProvider)).put("com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel", ((Provider) serviceInProgressViewModelProvider)).put("com.allato.voar.ui.services.ServicesViewModel", ((Provider) servicesViewModelProvider)).build();
    }
  }

  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectActivityRecognizedService(
        ActivityRecognizedService activityRecognizedService) {
      injectActivityRecognizedService2(activityRecognizedService);
    }

    @Override
    public void injectFloatingWidgetService(FloatingWidgetService floatingWidgetService) {
      injectFloatingWidgetService2(floatingWidgetService);
    }

    @Override
    public void injectLocationService(LocationService locationService) {
      injectLocationService2(locationService);
    }

    @Override
    public void injectNotificationAlertService(NotificationAlertService notificationAlertService) {
      injectNotificationAlertService2(notificationAlertService);
    }

    @CanIgnoreReturnValue
    private ActivityRecognizedService injectActivityRecognizedService2(
        ActivityRecognizedService instance) {
      ActivityRecognizedService_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private FloatingWidgetService injectFloatingWidgetService2(FloatingWidgetService instance) {
      FloatingWidgetService_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      FloatingWidgetService_MembersInjector.injectServiceRepository(instance, singletonCImpl.servicesRepository());
      FloatingWidgetService_MembersInjector.injectLocaleStorage(instance, singletonCImpl.localeStorageProvider.get());
      FloatingWidgetService_MembersInjector.injectLocationStateHolder(instance, singletonCImpl.locationStateHolderProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LocationService injectLocationService2(LocationService instance) {
      LocationService_MembersInjector.injectLocationStateHolder(instance, singletonCImpl.locationStateHolderProvider.get());
      LocationService_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private NotificationAlertService injectNotificationAlertService2(
        NotificationAlertService instance) {
      NotificationAlertService_MembersInjector.injectPrefsUser(instance, singletonCImpl.providePrefsUser$app_prodReleaseProvider.get());
      return instance;
    }
  }

  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<Context> provideContextProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_prodReleaseProvider;

    private Provider<PrefsUser> providePrefsUser$app_prodReleaseProvider;

    private CheckIdleStartedServiceWorker_Factory checkIdleStartedServiceWorkerProvider;

    private Provider<CheckIdleStartedServiceWorker_AssistedFactory> checkIdleStartedServiceWorker_AssistedFactoryProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptor$app_prodReleaseProvider;

    private Provider<AuthorizationService> provideAuthorizationService$app_prodReleaseProvider;

    private Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClient$app_prodReleaseProvider;

    private Provider<Gson> provideGson$app_prodReleaseProvider;

    private Provider<IRetrofitApi> provideRetrofit$app_prodReleaseProvider;

    private LogoutUserWorker_Factory logoutUserWorkerProvider;

    private Provider<LogoutUserWorker_AssistedFactory> logoutUserWorker_AssistedFactoryProvider;

    private Provider<ServicesRepository> servicesRepositoryProvider;

    private Provider<AppDatabase> providesRoomDatabaseProvider;

    private Provider<SyncDataDao> providesSyncDataDaoProvider;

    private SyncDataService_Factory syncDataServiceProvider;

    private Provider<SyncDataService_AssistedFactory> syncDataService_AssistedFactoryProvider;

    private Provider<LocationStateHolder> locationStateHolderProvider;

    private Provider<LocaleStorage> localeStorageProvider;

    private Provider<PhoneNumberUtil> providePhoneNumberUtilProvider;

    private Provider<IRetrofitApi> provideRetrofitGeocoding$app_prodReleaseProvider;

    private Provider<IRetrofitApi> provideRetrofitPingFederate$app_prodReleaseProvider;

    private Provider<IRetrofitApi> provideRetrofitPlaces$app_prodReleaseProvider;

    private Provider<Geocoder> provideGeocoder$app_prodReleaseProvider;

    private Provider<SyncJobScheduler> syncJobSchedulerProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(3).put("com.allato.voar.services.workers.CheckIdleStartedServiceWorker", ((Provider) checkIdleStartedServiceWorker_AssistedFactoryProvider)).put("com.allato.voar.services.workers.LogoutUserWorker", ((Provider) logoutUserWorker_AssistedFactoryProvider)).put("com.allato.voar.services.workers.SyncDataService", ((Provider) syncDataService_AssistedFactoryProvider)).build();
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private LogoutJobScheduler logoutJobScheduler() {
      return new LogoutJobScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private SyncJobScheduler syncJobScheduler() {
      return new SyncJobScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private GoogleApiClient googleApiClient() {
      return AppModule_ProvideGoogleApiClient$app_prodReleaseFactory.provideGoogleApiClient$app_prodRelease(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private ConnectivityManager connectivityManager() {
      return AppModule_ProvideConnectivityManager$app_prodReleaseFactory.provideConnectivityManager$app_prodRelease(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private ServicesRepository servicesRepository() {
      return new ServicesRepository(provideRetrofit$app_prodReleaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      this.provideSharedPreferences$app_prodReleaseProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferences$app_prodReleaseFactory.create(provideContextProvider));
      this.providePrefsUser$app_prodReleaseProvider = DoubleCheck.provider(AppModule_ProvidePrefsUser$app_prodReleaseFactory.create(provideSharedPreferences$app_prodReleaseProvider));
      this.checkIdleStartedServiceWorkerProvider = CheckIdleStartedServiceWorker_Factory.create(providePrefsUser$app_prodReleaseProvider);
      this.checkIdleStartedServiceWorker_AssistedFactoryProvider = CheckIdleStartedServiceWorker_AssistedFactory_Impl.create(checkIdleStartedServiceWorkerProvider);
      this.provideHttpLoggingInterceptor$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_ProvideHttpLoggingInterceptor$app_prodReleaseFactory.create());
      this.provideAuthorizationService$app_prodReleaseProvider = AppModule_ProvideAuthorizationService$app_prodReleaseFactory.create(provideContextProvider);
      this.unauthorizedInterceptorProvider = UnauthorizedInterceptor_Factory.create(providePrefsUser$app_prodReleaseProvider, provideAuthorizationService$app_prodReleaseProvider);
      this.provideOkHttpClient$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClient$app_prodReleaseFactory.create(provideContextProvider, provideHttpLoggingInterceptor$app_prodReleaseProvider, unauthorizedInterceptorProvider));
      this.provideGson$app_prodReleaseProvider = ApiModule_ProvideGson$app_prodReleaseFactory.create(ApiModule_ProvideGsonUTCDateAdapter$app_prodReleaseFactory.create());
      this.provideRetrofit$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_ProvideRetrofit$app_prodReleaseFactory.create(provideOkHttpClient$app_prodReleaseProvider, provideGson$app_prodReleaseProvider));
      this.logoutUserWorkerProvider = LogoutUserWorker_Factory.create(provideRetrofit$app_prodReleaseProvider, providePrefsUser$app_prodReleaseProvider);
      this.logoutUserWorker_AssistedFactoryProvider = LogoutUserWorker_AssistedFactory_Impl.create(logoutUserWorkerProvider);
      this.servicesRepositoryProvider = ServicesRepository_Factory.create(provideRetrofit$app_prodReleaseProvider);
      this.providesRoomDatabaseProvider = DoubleCheck.provider(AppModule_ProvidesRoomDatabaseFactory.create(provideContextProvider));
      this.providesSyncDataDaoProvider = AppModule_ProvidesSyncDataDaoFactory.create(providesRoomDatabaseProvider);
      this.syncDataServiceProvider = SyncDataService_Factory.create(providePrefsUser$app_prodReleaseProvider, servicesRepositoryProvider, providesSyncDataDaoProvider);
      this.syncDataService_AssistedFactoryProvider = SyncDataService_AssistedFactory_Impl.create(syncDataServiceProvider);
      this.locationStateHolderProvider = DoubleCheck.provider(LocationStateHolder_Factory.create());
      this.localeStorageProvider = DoubleCheck.provider(LocaleStorage_Factory.create(provideContextProvider));
      this.providePhoneNumberUtilProvider = DoubleCheck.provider(AppModule_ProvidePhoneNumberUtilFactory.create(provideContextProvider));
      this.provideRetrofitGeocoding$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitGeocoding$app_prodReleaseFactory.create(provideOkHttpClient$app_prodReleaseProvider, provideGson$app_prodReleaseProvider));
      this.provideRetrofitPingFederate$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitPingFederate$app_prodReleaseFactory.create(provideOkHttpClient$app_prodReleaseProvider, provideGson$app_prodReleaseProvider));
      this.provideRetrofitPlaces$app_prodReleaseProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitPlaces$app_prodReleaseFactory.create(provideOkHttpClient$app_prodReleaseProvider, provideGson$app_prodReleaseProvider));
      this.provideGeocoder$app_prodReleaseProvider = AppModule_ProvideGeocoder$app_prodReleaseFactory.create(provideContextProvider);
      this.syncJobSchedulerProvider = SyncJobScheduler_Factory.create(provideContextProvider);
    }

    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @CanIgnoreReturnValue
    private App injectApp2(App instance) {
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      App_MembersInjector.injectPrefsUser(instance, providePrefsUser$app_prodReleaseProvider.get());
      App_MembersInjector.injectLogoutJobScheduler(instance, logoutJobScheduler());
      App_MembersInjector.injectSyncJobScheduler(instance, syncJobScheduler());
      return instance;
    }
  }
}
