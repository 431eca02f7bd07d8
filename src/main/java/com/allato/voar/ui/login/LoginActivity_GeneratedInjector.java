/*
 * Declares the single hook through which a LoginActivity receives its injected fields.
 */
package com.allato.voar.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
