package com.garletia.service.http.impl.service.client.builder;

import static java.util.Collections.emptyList;

import com.garletia.service.http.impl.service.HostNameResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Chooses how the host of a request is resolved: round robin, but for the hosts where it is disabled.
 */
public class NameResolvingRequestBuilder {

  private static volatile List<String> disabledRoundRobinHosts = emptyList();

  public static void setDisabledRoundRobinHosts(List<String> hosts) {
    disabledRoundRobinHosts = hosts;
  }

  public static List<InetAddress> resolve(HostNameResolver resolver, String host) throws UnknownHostException {
    return disabledRoundRobinHosts.contains(host) ? resolver.getAddresses(host) : resolver.getRotatedAddresses(host);
  }
}
