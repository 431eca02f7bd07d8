/*
 * Contract a Hilt component implements to fill a ServicesFragment's fields.
 */
package com.allato.voar.ui.services;

public interface ServicesFragment_GeneratedInjector {
  void injectServicesFragment(ServicesFragment servicesFragment);
}
