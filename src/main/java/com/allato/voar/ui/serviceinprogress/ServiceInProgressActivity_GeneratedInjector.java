/*
 * Declares the hook a component implements to inject a ServiceInProgressActivity.
 */
package com.allato.voar.ui.serviceinprogress;

public interface ServiceInProgressActivity_GeneratedInjector {
  void injectServiceInProgressActivity(ServiceInProgressActivity serviceInProgressActivity);
}
