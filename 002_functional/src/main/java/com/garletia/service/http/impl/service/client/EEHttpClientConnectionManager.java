package com.garletia.service.http.impl.service.client;

import com.garletia.service.http.impl.service.HostNameResolver;
import com.garletia.service.http.impl.service.client.builder.NameResolvingRequestBuilder;

import java.net.InetAddress;

import org.apache.http.config.Registry;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The connection manager of the service's clients. Each new connection resolves the host it connects to (the proxy's when
 * one is set) through {@link #hostNameResolver}, read at that moment, and tries the addresses in order until one connects;
 * when none does, the last failure is thrown. A failed connect gives its slot of the maximum of connections back.
 */
public class EEHttpClientConnectionManager extends PoolingHttpClientConnectionManager {

  public static HostNameResolver hostNameResolver = new HostNameResolver();

  public EEHttpClientConnectionManager(Registry<ConnectionSocketFactory> socketFactories) {
    super(socketFactories, host -> NameResolvingRequestBuilder.resolve(hostNameResolver, host).toArray(new InetAddress[0]));
  }
}
