/*
 * Declares the single hook through which a ConfirmAddressFragment receives its injected fields.
 */
package com.allato.voar.ui.confirmaddress;

public interface ConfirmAddressFragment_GeneratedInjector {
  void injectConfirmAddressFragment(ConfirmAddressFragment confirmAddressFragment);
}
