/*
 * Functional tests for TLS requests whose target host is resolved by a mocked resolver placed in a
 * static field of EEHttpClientConnectionManager before the Mule context is created, then replaced
 * by a new HostNameResolver after the context is disposed. Each test stubs getRotatedAddresses for
 * one host name with an ordered address list, runs a flow, checks the outcome, and verifies that
 * the resolver was called exactly once. The cases cover moving past an address that fails, failing
 * on every address, and matching the certificate against the URL host rather than the socket
 * address.
 */
package com.garletia.test.module.http.functional;

import static org.hamcrest.Matchers.instanceOf;
import static org.junit.Assert.assertThat;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.mule.functional.junit4.matchers.ThrowableCauseMatcher.hasCause;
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

import javax.net.ssl.SSLHandshakeException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.mockito.Mockito;
import org.mule.tck.junit4.rule.DynamicPort;

@Feature("HTTP Connector")
@Story("DNS lookup")
public class NameResolvingGrizzlyHttpClientTlsTestCase extends AbstractHttpFunctionalTestCase {

  private static final String RESOLVED_HOST_NAME = "resolvedHost";
  private static final String LOCALHOST_HOST_NAME = "localhost";

  private static InetAddress connectableAddress;
  private static InetAddress notConnectableAddress;
  private static InetAddress notSANAddress;
  private static List<InetAddress> allFailingAddresses;
  private static List<InetAddress> allConnectableAddresses;
  private static List<InetAddress> connectableOnRetryAddresses;

  @Rule
  public ExpectedException socketException = ExpectedException.none();
  @Rule
  public DynamicPort proxyPort = new DynamicPort("proxyPort");
  @Rule
  public DynamicPort httpPort = new DynamicPort("httpPort");
  @Rule
  public DynamicPort httpsPort = new DynamicPort("httpsPort");

  /**
   * The mock is lenient, so a stub that a run never reaches is not reported as unnecessary under
   * strict stubbing.
   */
  private HostNameResolver hostNameResolver = Mockito.mock(HostNameResolver.class, withSettings().lenient());

  /**
   * The addresses are built once per class and shared read-only by every test.
   */
  @BeforeClass
  public static void beforeClass() throws UnknownHostException {
    connectableAddress = InetAddress.getByName("127.0.0.1");
    notConnectableAddress = InetAddress.getByName(System.getProperty("notConnectableAddress", "203.0.113.1"));
    notSANAddress = InetAddress.getLocalHost();

    // The same address is listed twice, so every entry the client may try fails to connect.
    allFailingAddresses = Arrays.asList(notConnectableAddress, notConnectableAddress);
    // The first entry fails and the second connects, so a successful run shows the client moved on
    // to the next address.
    connectableOnRetryAddresses = Arrays.asList(notConnectableAddress, connectableAddress);
    allConnectableAddresses = Arrays.asList(connectableAddress);
  }

  @Override
  protected String getConfigFile() {
    return "name-resolving-grizzly-http-client-tls.xml";
  }

  @Override
  protected void doSetUpBeforeMuleContextCreation() throws Exception {
    super.doSetUpBeforeMuleContextCreation();
    // The field is static, so it must be set before the context creates the flows' HTTP clients
    // and reset afterwards.
    EEHttpClientConnectionManager.hostNameResolver = hostNameResolver;
  }

  @Override
  protected void doTearDownAfterMuleContextDispose() throws Exception {
    super.doTearDownAfterMuleContextDispose();
    // A real resolver is restored so later test classes do not inherit this mock.
    EEHttpClientConnectionManager.hostNameResolver = new HostNameResolver();
  }

  @Test
  public void retriesThenConnects() throws Exception {
    when(hostNameResolver.getRotatedAddresses(LOCALHOST_HOST_NAME)).thenReturn(connectableOnRetryAddresses);
    flowRunner("outer").runAndVerify("inner");
    verify(hostNameResolver).getRotatedAddresses(LOCALHOST_HOST_NAME);
  }

  @Test
  public void retriesThenFails() throws Exception {
    when(hostNameResolver.getRotatedAddresses(LOCALHOST_HOST_NAME)).thenReturn(allFailingAddresses);
    Exception e = flowRunner("outer").runExpectingException();
    // No address accepts a connection, so the unwrapped root cause is a SocketException.
    assertThat(getRootException(e), instanceOf(SocketException.class));
    verify(hostNameResolver).getRotatedAddresses(LOCALHOST_HOST_NAME);
  }

  /**
   * Verifies the request succeeds when the URL host is valid even though the resolved socket address does not match the
   * certificate.
   */
  @Test
  public void validHostInUrlInvalidInSocket() throws Exception {
    when(hostNameResolver.getRotatedAddresses(LOCALHOST_HOST_NAME)).thenReturn(Arrays.asList(notSANAddress));
    flowRunner("outer").runAndVerify("inner");
    verify(hostNameResolver).getRotatedAddresses(LOCALHOST_HOST_NAME);
  }

  @Test
  public void invalidHostInUrl() throws Exception {
    // The outerNotSANHost flow must look up RESOLVED_HOST_NAME, as the verify below requires.
    when(hostNameResolver.getRotatedAddresses(RESOLVED_HOST_NAME)).thenReturn(Arrays.asList(notSANAddress));
    Exception e = flowRunner("outerNotSANHost").runExpectingException();
    // The handshake failure is nested as the cause beneath the exception's direct cause, not at
    // the top level.
    assertThat(e.getCause(), hasCause(instanceOf(SSLHandshakeException.class)));
    verify(hostNameResolver).getRotatedAddresses(RESOLVED_HOST_NAME);
  }
}
