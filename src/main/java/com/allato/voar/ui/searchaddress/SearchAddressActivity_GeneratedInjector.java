/*
 * Declares the hook a component implements to inject a SearchAddressActivity.
 */
package com.allato.voar.ui.searchaddress;

public interface SearchAddressActivity_GeneratedInjector {
  void injectSearchAddressActivity(SearchAddressActivity searchAddressActivity);
}
