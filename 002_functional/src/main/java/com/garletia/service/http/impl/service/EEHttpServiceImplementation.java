/*
 * Extends the HTTP service so that createConnectionManager gives an EEHttpClientConnectionManager
 * over the same socket factories, in place of the parent's pooling manager. That puts its host
 * name resolution under every connection. All other behaviour comes from
 * HttpServiceImplementation.
 */
package com.garletia.service.http.impl.service;

import com.garletia.service.http.impl.service.client.EEHttpClientConnectionManager;

import org.apache.http.config.Registry;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.service.http.impl.service.HttpServiceImplementation;

/**
 * The HTTP service, whose clients resolve host names through {@link EEHttpClientConnectionManager}.
 */
public class EEHttpServiceImplementation extends HttpServiceImplementation {

  public EEHttpServiceImplementation(SchedulerService schedulerService) {
    super(schedulerService);
  }

  @Override
  protected PoolingHttpClientConnectionManager createConnectionManager(Registry<ConnectionSocketFactory> socketFactories) {
    return new EEHttpClientConnectionManager(socketFactories);
  }
}
