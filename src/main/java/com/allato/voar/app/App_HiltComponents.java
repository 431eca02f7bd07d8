/*
 * Declares the Dagger component tree for the app. SingletonC is the only root component, and every
 * other component is reached as a subcomponent through a builder module that some ancestor
 * installs. The module lists give the chain SingletonC to ActivityRetainedC and ServiceC,
 * ActivityRetainedC to ActivityC and ViewModelC, ActivityC to ViewC and FragmentC, and FragmentC
 * to ViewWithFragmentC. Each builder module also binds the child's Builder to the matching generic
 * Hilt builder type, which is the type the component managers ask for. A binding is visible in the
 * component that installs its module and in that component's descendants, never in its ancestors.
 */
package com.allato.voar.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.allato.voar.dagger.modules.ApiModule;
import com.allato.voar.dagger.modules.AppModule;
import com.allato.voar.services.ActivityRecognizedService_GeneratedInjector;
import com.allato.voar.services.FloatingWidgetService_GeneratedInjector;
import com.allato.voar.services.LocationService_GeneratedInjector;
import com.allato.voar.services.NotificationAlertService_GeneratedInjector;
import com.allato.voar.services.workers.CheckIdleStartedServiceWorker_HiltModule;
import com.allato.voar.services.workers.LogoutUserWorker_HiltModule;
import com.allato.voar.services.workers.SyncDataService_HiltModule;
import com.allato.voar.ui.confirmaddress.ConfirmAddressFragment_GeneratedInjector;
import com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel_HiltModules;
import com.allato.voar.ui.finalizeservice.FinalizeServiceActivity_GeneratedInjector;
import com.allato.voar.ui.login.LoginActivity_GeneratedInjector;
import com.allato.voar.ui.login.LoginViewModel_HiltModules;
import com.allato.voar.ui.main.MainActivity_GeneratedInjector;
import com.allato.voar.ui.main.MainViewModel_HiltModules;
import com.allato.voar.ui.searchaddress.SearchAddressActivity_GeneratedInjector;
import com.allato.voar.ui.searchaddress.SearchAddressViewModel_HiltModules;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity_GeneratedInjector;
import com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel_HiltModules;
import com.allato.voar.ui.services.ServicesFragment_GeneratedInjector;
import com.allato.voar.ui.services.ServicesViewModel_HiltModules;
import com.allato.voar.ui.splash.SplashActivity_GeneratedInjector;
import com.allato.voar.ui.startservice.StartServiceFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested component and module types; it has no state of its own.
 */
public final class App_HiltComponents {
  /**
   * Private constructor so the holder itself is never instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Makes ViewWithFragmentC a child of whichever component installs this module, which here is
   * FragmentC alone.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Lets a request for ViewWithFragmentComponentBuilder receive the concrete ViewWithFragmentC
     * builder, which is what the view-with-fragment builder entry point on FragmentC hands out.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(App_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ConfirmAddressViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          SearchAddressViewModel_HiltModules.KeyModule.class,
          ServiceInProgressViewModel_HiltModules.KeyModule.class,
          ServicesViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached by the retained-component manager through ActivityRetainedCBuilderModule and the
    // builder entry point that SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Innermost component of the tree; it installs no modules and carries no scope, so it only
   * reaches the bindings of FragmentC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed only by ActivityC, so each fragment component is built as a child of an activity
   * component and sees activity-level bindings.
   */
  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Binds the concrete FragmentC builder to the generic type requested through the fragment
     * builder entry point on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Also installed by ActivityC, so plain view components are children of the activity component,
   * unlike ViewWithFragmentC, which hangs under FragmentC.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed only by ActivityRetainedC, so each activity component is a child of a retained
   * component and can use its retained-scoped bindings.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Binds the ActivityC builder for the activity builder entry point that ActivityRetainedC
     * implements.
     */
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Holds the BindsModule of each of the six view models next to the view-model factory module,
   * and implements the factories entry point so the view-model factory can read those bindings
   * from a built component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ConfirmAddressViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          SearchAddressViewModel_HiltModules.BindsModule.class,
          ServiceInProgressViewModel_HiltModules.BindsModule.class,
          ServicesViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects the six listed activities through their injector interfaces; an activity whose
   * injector interface is not listed here cannot be injected through this component. Its two
   * builder modules make ViewC and FragmentC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          App_HiltComponents.FragmentCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements FinalizeServiceActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SearchAddressActivity_GeneratedInjector,
      ServiceInProgressActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Injects the three listed fragments; as a child of ActivityC it sees activity, retained and
   * singleton bindings.
   */
  @Subcomponent(
      modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ConfirmAddressFragment_GeneratedInjector,
      ServicesFragment_GeneratedInjector,
      StartServiceFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Injects the four listed services. It is built straight from SingletonC through
   * ServiceCBuilderModule, so services see only singleton-level bindings and nothing from activity
   * or retained components.
   */
  @Subcomponent
  public abstract static class ServiceC implements ActivityRecognizedService_GeneratedInjector,
      FloatingWidgetService_GeneratedInjector,
      LocationService_GeneratedInjector,
      NotificationAlertService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ApiModule.class,
          CheckIdleStartedServiceWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LogoutUserWorker_HiltModule.class,
          ServiceCBuilderModule.class,
          SyncDataService_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed by SingletonC, which makes ActivityRetainedC its child.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Binds the retained builder for the retained-component builder entry point that SingletonC
     * implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so view-model components are siblings of ActivityC, not its
   * children, and cannot see bindings installed in ActivityC.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Binds the ViewModelC builder for code that asks for the generic view-model builder type.
     */
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Child of ActivityC with no modules, so views not tied to a fragment see activity-level
   * bindings and those above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed by SingletonC, which places ServiceC directly under the root.
   */
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Binds the ServiceC builder for the service builder entry point on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }
}
