/*
 * Declares the entry point that injects a NotificationAlertService's dependency fields.
 */
package com.allato.voar.services;

public interface NotificationAlertService_GeneratedInjector {
  void injectNotificationAlertService(NotificationAlertService notificationAlertService);
}
