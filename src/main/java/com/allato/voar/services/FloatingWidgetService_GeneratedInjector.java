/*
 * Declares the entry point that injects a FloatingWidgetService's dependency fields.
 */
package com.allato.voar.services;

public interface FloatingWidgetService_GeneratedInjector {
  void injectFloatingWidgetService(FloatingWidgetService floatingWidgetService);
}
