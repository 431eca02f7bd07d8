/*
 * Single-method contract that lets a component inject an App instance; SingletonC implements it.
 */
package com.allato.voar.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
