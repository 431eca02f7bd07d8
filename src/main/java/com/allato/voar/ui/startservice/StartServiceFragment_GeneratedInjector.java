/*
 * Contract a Hilt component implements to fill a StartServiceFragment's fields.
 */
package com.allato.voar.ui.startservice;

public interface StartServiceFragment_GeneratedInjector {
  void injectStartServiceFragment(StartServiceFragment startServiceFragment);
}
