/*
 * Runs every inherited test again with round-robin turned off for both stubbed hosts, and replaces
 * the three verification hooks. Here each host that is used must be looked up exactly once through
 * getAddresses, while getRotatedAddresses may be called zero to two times.
 */
package com.garletia.test.module.http.functional;

import static org.mockito.Mockito.atMost;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.garletia.service.http.impl.service.client.builder.NameResolvingRequestBuilder;

import io.qameta.allure.Feature;
import io.qameta.allure.Story;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;

@Feature("HTTP Connector")
@Story("DNS lookup")
public class NameResolvingGrizzlyHttpClientDisabledRoundRobinTestCase extends NameResolvingGrizzlyHttpClientTestCase {

  @Before
  public void setUpRoundRobin() {
    // Runs before each test, so the connection is made with round-robin already off for both
    // names.
    NameResolvingRequestBuilder.setDisabledRoundRobinHosts(Arrays.asList(RESOLVED_HOST_NAME, RESOLVED_PROXY_HOST_NAME));
  }

  @After
  public void tearDown() {
    // Clears the list after each test so the setting does not leak into other test classes in the
    // same JVM.
    NameResolvingRequestBuilder.setDisabledRoundRobinHosts(Collections.emptyList());
  }

  @Override
  protected void validateRetryNoProxy() throws UnknownHostException {
    verify(hostNameResolver, atMost(2)).getRotatedAddresses(RESOLVED_HOST_NAME);
    // Without a count, verify means exactly one call.
    verify(hostNameResolver).getAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, never()).getRotatedAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_PROXY_HOST_NAME);
  }


  @Override
  protected void validateRetryWithProxy() throws UnknownHostException {
    verify(hostNameResolver, atMost(2)).getRotatedAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, atMost(2)).getRotatedAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver).getAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver).getAddresses(RESOLVED_PROXY_HOST_NAME);
  }

  @Override
  protected void validateRetryProxyOnly() throws UnknownHostException {
    // The target host is never resolved here, so both lookups on it must be absent.
    verify(hostNameResolver, never()).getRotatedAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, atMost(2)).getRotatedAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver).getAddresses(RESOLVED_PROXY_HOST_NAME);

  }
}
