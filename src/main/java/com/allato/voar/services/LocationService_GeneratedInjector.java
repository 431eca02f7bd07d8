/*
 * Declares the entry point that injects a LocationService's dependency fields.
 */
package com.allato.voar.services;

public interface LocationService_GeneratedInjector {
  void injectLocationService(LocationService locationService);
}
