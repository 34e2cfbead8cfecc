package com.garletia.service.oauth.internal;

import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.http.api.HttpService;
import org.mule.runtime.oauth.api.OAuthService;

/**
 * The OAuth service that the providers hand to the host, built on the host's HTTP and scheduler services.
 */
public class EEOAuthService implements OAuthService
{

    private final HttpService httpService;
    private final SchedulerService schedulerService;

    public EEOAuthService(HttpService httpService, SchedulerService schedulerService)
    {
        this.httpService = httpService;
        this.schedulerService = schedulerService;
    }

    @Override
    public String toString()
    {
        return "EEOAuthService[httpService=" + httpService + ", schedulerService=" + schedulerService + "]";
    }
}
