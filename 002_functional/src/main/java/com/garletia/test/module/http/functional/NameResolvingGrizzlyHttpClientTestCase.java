/*
 * Swaps the static host-name resolver of the client connection manager for a Mockito mock, and
 * stubs it with address lists that mix an unreachable address with loopback. Flows run directly or
 * through a proxy, and each test checks success or a SocketException root cause. It then verifies
 * which resolver methods were called for which host. The mock is installed before the Mule context
 * is created, and a real resolver is put back after the context is disposed.
 */
package com.garletia.test.module.http.functional;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.instanceOf;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mule.runtime.api.exception.ExceptionHelper.getRootException;

import com.garletia.service.http.impl.service.HostNameResolver;
import com.garletia.service.http.impl.service.client.EEHttpClientConnectionManager;

import io.qameta.allure.Feature;
import io.qameta.allure.Story;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.mockito.Mock;
import org.mule.tck.junit4.rule.DynamicPort;

@Feature("HTTP Connector")
@Story("DNS lookup")
public class NameResolvingGrizzlyHttpClientTestCase extends AbstractHttpFunctionalTestCase {

  /**
   * Host names the mock is stubbed for and checked against; the lookups must ask for them.
   */
  protected static final String RESOLVED_PROXY_HOST_NAME = "resolvedProxyHost";
  protected static final String RESOLVED_HOST_NAME = "resolvedHost";

  private static InetAddress connectableAddress;
  private static InetAddress notConnectableAddress;

  private static List<InetAddress> allFailingAddresses;
  private static List<InetAddress> allConnectableAddresses;
  private static List<InetAddress> connectableOnRetryAddresses;
  private static List<InetAddress> connectableOnMultipleRetryAddresses;

  @Rule
  public DynamicPort proxyPort = new DynamicPort("proxyPort");

  @Rule
  public DynamicPort httpPort = new DynamicPort("httpPort");

  /**
   * Built with mock() when the field is initialised, so each test instance has a fresh mock and a
   * clean call count.
   */
  @Mock
  protected HostNameResolver hostNameResolver = mock(HostNameResolver.class);

  @Override
  protected String getConfigFile() {
    return "name-resolving-grizzly-http-client.xml";
  }

  @BeforeClass
  public static void beforeClass() throws UnknownHostException {
    connectableAddress = InetAddress.getByName("127.0.0.1");
    notConnectableAddress = InetAddress.getByName(System.getProperty("notConnectableAddress", "203.0.113.1"));

    // Order decides the outcome: allFailing has two bad entries, connectableOnRetry fails once
    // then reaches loopback, and connectableOnMultipleRetry fails twice first.
    allFailingAddresses = Arrays.asList(notConnectableAddress, notConnectableAddress);
    connectableOnRetryAddresses = Arrays.asList(notConnectableAddress, connectableAddress);
    allConnectableAddresses = Arrays.asList(connectableAddress);
    connectableOnMultipleRetryAddresses = Arrays.asList(notConnectableAddress, notConnectableAddress, connectableAddress);
  }

  @Override
  protected void doSetUpBeforeMuleContextCreation() throws Exception {
    super.doSetUpBeforeMuleContextCreation();
    // Set before the context exists, so clients created while the context starts read the mock
    // from this static field.
    EEHttpClientConnectionManager.hostNameResolver = hostNameResolver;
  }

  @Override
  protected void doTearDownAfterMuleContextDispose() throws Exception {
    super.doTearDownAfterMuleContextDispose();
    // Replaced after disposal so later tests in the JVM resolve real names.
    EEHttpClientConnectionManager.hostNameResolver = new HostNameResolver();
  }

  /**
   * The defaults expect one rotated lookup per host that is used and no plain getAddresses calls.
   */
  protected void validateRetryNoProxy() throws UnknownHostException {
    verify(hostNameResolver).getRotatedAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, never()).getRotatedAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_PROXY_HOST_NAME);
  }

  protected void validateRetryWithProxy() throws UnknownHostException {
    verify(hostNameResolver).getRotatedAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver).getRotatedAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_HOST_NAME);
  }

  /**
   * Only the proxy is resolved, because the connection fails before the target host is looked up.
   */
  protected void validateRetryProxyOnly() throws UnknownHostException {
    verify(hostNameResolver, never()).getRotatedAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_HOST_NAME);
    verify(hostNameResolver).getRotatedAddresses(RESOLVED_PROXY_HOST_NAME);
    verify(hostNameResolver, never()).getAddresses(RESOLVED_PROXY_HOST_NAME);
  }

  @Test
  public void retriesThenConnects() throws Exception {
    when(hostNameResolver.getRotatedAddresses(RESOLVED_HOST_NAME)).thenReturn(connectableOnRetryAddresses);
    // Both lookups return the same list, so the result does not depend on which one the client
    // calls.
    when(hostNameResolver.getAddresses(RESOLVED_HOST_NAME)).thenReturn(connectableOnRetryAddresses);

    // Runs flow outer and also asserts that flow inner was executed, which proves a connection was
    // made.
    flowRunner("outer").runAndVerify("inner");

    validateRetryNoProxy();
  }

  @Test
  public void retriesMultipleRetriesThenConnects() throws Exception {
    // Two failing entries come before loopback, so connecting takes more than one retry.
    when(hostNameResolver.getRotatedAddresses(RESOLVED_HOST_NAME)).thenReturn(connectableOnMultipleRetryAddresses);
    when(hostNameResolver.getAddresses(RESOLVED_HOST_NAME)).thenReturn(connectableOnMultipleRetryAddresses);

    flowRunner("outer").runAndVerify("inner");

    validateRetryNoProxy();
  }

  @Test
  public void retriesThenFails() throws Exception {
    when(hostNameResolver.getRotatedAddresses(RESOLVED_HOST_NAME)).thenReturn(allFailingAddresses);
    when(hostNameResolver.getAddresses(RESOLVED_HOST_NAME)).thenReturn(allFailingAddresses);

    Exception e = flowRunner("outer").runExpectingException();
    // Every address fails, so the root cause is the socket error of the last attempt.
    assertThat(getRootException(e), instanceOf(SocketException.class));

    validateRetryNoProxy();
  }

  @Test
  public void retriesThenConnectsHttpProxy() throws Exception {
    when(hostNameResolver.getRotatedAddresses(RESOLVED_PROXY_HOST_NAME)).thenReturn(connectableOnRetryAddresses);
    // The target host is reachable at once; only the proxy needs a retry.
    when(hostNameResolver.getRotatedAddresses(RESOLVED_HOST_NAME)).thenReturn(allConnectableAddresses);
    when(hostNameResolver.getAddresses(RESOLVED_PROXY_HOST_NAME)).thenReturn(connectableOnRetryAddresses);
    when(hostNameResolver.getAddresses(RESOLVED_HOST_NAME)).thenReturn(allConnectableAddresses);

    flowRunner("outerWithProxy").runAndVerify("inner");

    validateRetryWithProxy();
  }

  @Test
  public void retriesThenFailsHttpProxy() throws Exception {
    when(hostNameResolver.getRotatedAddresses(RESOLVED_PROXY_HOST_NAME)).thenReturn(allFailingAddresses);
    when(hostNameResolver.getRotatedAddresses(RESOLVED_HOST_NAME)).thenReturn(allConnectableAddresses);
    when(hostNameResolver.getAddresses(RESOLVED_PROXY_HOST_NAME)).thenReturn(allFailingAddresses);
    when(hostNameResolver.getAddresses(RESOLVED_HOST_NAME)).thenReturn(allConnectableAddresses);

    Exception e = flowRunner("outerWithProxy").runExpectingException();
    assertThat(getRootException(e), instanceOf(SocketException.class));

    // The proxy never connects, so the target host is never resolved.
    validateRetryProxyOnly();
  }
}
