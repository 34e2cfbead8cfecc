package com.garletia.service.http.impl.service;

import static java.util.Arrays.asList;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Resolves the addresses of a host, in the order the system gives them or rotated one place further on each call for that
 * host (round robin).
 */
public class HostNameResolver {

  private final Map<String, AtomicInteger> rotations = new ConcurrentHashMap<>();

  public List<InetAddress> getAddresses(String host) throws UnknownHostException {
    return new ArrayList<>(asList(InetAddress.getAllByName(host)));
  }

  public List<InetAddress> getRotatedAddresses(String host) throws UnknownHostException {
    List<InetAddress> addresses = getAddresses(host);
    int rotation = rotations.computeIfAbsent(host, h -> new AtomicInteger()).getAndIncrement();
    Collections.rotate(addresses, -Math.floorMod(rotation, addresses.size()));
    return addresses;
  }
}
