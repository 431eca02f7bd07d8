/*
 * Contract a Hilt component implements to fill a SplashActivity's fields.
 */
package com.allato.voar.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
