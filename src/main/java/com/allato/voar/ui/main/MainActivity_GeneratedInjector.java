/*
 * Declares the hook a component implements to fill MainActivity's injected fields.
 */
package com.allato.voar.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
