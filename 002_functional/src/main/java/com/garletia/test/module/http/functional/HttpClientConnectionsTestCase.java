/*
 * Runs a flow that is expected to fail connecting. It checks that the failure is an
 * HTTP:CONNECTIVITY error caused by HttpRequestFailedException whose message contains "Connection
 * refused".
 */
package com.garletia.test.module.http.functional;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.isA;
import static org.mule.functional.api.exception.ExpectedError.none;

import io.qameta.allure.Issue;

import org.junit.Rule;
import org.junit.Test;
import org.mule.extension.http.api.error.HttpRequestFailedException;
import org.mule.functional.api.exception.ExpectedError;
import org.mule.tck.junit4.rule.DynamicPort;

@Issue("W-14686211")
public class HttpClientConnectionsTestCase extends AbstractHttpFunctionalTestCase {

  private static final String CONFIG_FILE = "http-client-connections.xml";
  private static final String MAX_CONNECTIONS_TIMEOUT_FLOW_NAME = "max-connections-timeout-flow";
  private static final String HTTP_NAMESPACE = "HTTP";
  private static final String CONNECTIVITY_ERROR_TYPE = "CONNECTIVITY";

  /**
   * Picks a free port and publishes it as the "port" system property for the configuration to use.
   */
  @Rule
  public DynamicPort dynamicPort = new DynamicPort("port");

  @Rule
  public ExpectedError expectedError = none();

  @Override
  protected String getConfigFile() {
    return CONFIG_FILE;
  }

  /**
   * The expectations must be registered before the flow runs, because the rule checks the thrown
   * error after the test body ends.
   */
  @Test
  public void httpClientMaxConnectionsTimeout() throws Exception {
    expectedError.expectErrorType(HTTP_NAMESPACE, CONNECTIVITY_ERROR_TYPE);
    expectedError.expectCause(isA(HttpRequestFailedException.class));
    expectedError.expectMessage(containsString("Connection refused"));
    flowRunner(MAX_CONNECTIONS_TIMEOUT_FLOW_NAME).run();
  }
}
