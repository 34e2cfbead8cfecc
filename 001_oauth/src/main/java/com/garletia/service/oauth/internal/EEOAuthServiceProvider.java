/*
 * Exposes an EEOAuthService as the Mule OAuthService, built from the HTTP and scheduler services
 * injected into this provider.
 */
package com.garletia.service.oauth.internal;

import javax.inject.Inject;

import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.api.service.ServiceDefinition;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.runtime.http.api.HttpService;
import org.mule.runtime.oauth.api.OAuthService;

public class EEOAuthServiceProvider implements ServiceProvider
{

    @Inject
    private HttpService httpService;

    @Inject
    private SchedulerService schedulerService;

    public EEOAuthServiceProvider()
    {

    }

    @Override
    public ServiceDefinition getServiceDefinition()
    {
        // Each call builds a new EEOAuthService from the fields as they stand, so injection must
        // fill them before this runs.
        return new ServiceDefinition(OAuthService.class, new EEOAuthService(httpService, schedulerService));
    }

}
