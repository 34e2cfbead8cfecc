/*
 * Supplies the Mule runtime's OAuthService, backed by an EEOAuthService built from the injected
 * HTTP and scheduler services.
 */
package com.garletia.service.oauth.provider;

import com.garletia.service.oauth.internal.EEOAuthService;

import jakarta.inject.Inject;

import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.api.service.ServiceDefinition;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.runtime.http.api.HttpService;
import org.mule.runtime.oauth.api.OAuthService;

public class EEOAuthServiceProvider implements ServiceProvider {

  @Inject
  private HttpService httpService;

  @Inject
  private SchedulerService schedulerService;

  @Override
  public ServiceDefinition getServiceDefinition() {
    // Injection must run before this call, since the fields are passed as read; every call creates
    // a new service.
    return new ServiceDefinition(OAuthService.class, new EEOAuthService(httpService, schedulerService));
  }
}
