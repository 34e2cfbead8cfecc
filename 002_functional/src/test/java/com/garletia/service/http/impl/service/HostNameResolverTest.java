/*
 * Checks round robin with a resolver whose getAddresses always answers a, b, c, so no name lookup
 * takes place.
 */
package com.garletia.service.http.impl.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HostNameResolverTest {

  @Test
  public void rotatesOnePlaceFurtherOnEachCallForThatHost() throws Exception {
    InetAddress a = InetAddress.getByName("127.0.0.1");
    InetAddress b = InetAddress.getByName("127.0.0.2");
    InetAddress c = InetAddress.getByName("127.0.0.3");
    HostNameResolver resolver = new HostNameResolver() {

      @Override
      public List<InetAddress> getAddresses(String host) {
        return new ArrayList<>(asList(a, b, c));
      }
    };
    // Each host keeps its own counter. On "one" the calls rotate 0, 1 and 2 places, giving a,b,c
    // then b,c,a then c,a,b. The fourth call rotates floorMod(3, 3) = 0 places and is back at
    // a,b,c. "other" starts at 0 and leaves the counter of "one" untouched.
    assertEquals(asList(a, b, c), resolver.getRotatedAddresses("one"));
    assertEquals(asList(b, c, a), resolver.getRotatedAddresses("one"));
    assertEquals(asList(a, b, c), resolver.getRotatedAddresses("other"));
    assertEquals(asList(c, a, b), resolver.getRotatedAddresses("one"));
    assertEquals(asList(a, b, c), resolver.getRotatedAddresses("one"));
    // getAddresses itself never rotates.
    assertEquals(asList(a, b, c), resolver.getAddresses("one"));
  }
}
