/*
 * Declares the entry point that fills an ActivityRecognizedService's dependencies.
 */
package com.allato.voar.services;

public interface ActivityRecognizedService_GeneratedInjector {
  void injectActivityRecognizedService(
      ActivityRecognizedService activityRecognizedService);
}
