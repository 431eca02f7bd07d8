/*
 * Declares the single hook through which a FinalizeServiceActivity receives its injected fields.
 */
package com.allato.voar.ui.finalizeservice;

public interface FinalizeServiceActivity_GeneratedInjector {
  void injectFinalizeServiceActivity(FinalizeServiceActivity finalizeServiceActivity);
}
