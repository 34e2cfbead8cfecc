/*
 * Sends a request through a TLS flow whose revocation check reads a CRL file named by the crlPath
 * system property. It expects the root cause of the failure to be CertificateRevokedException with
 * reason KEY_COMPROMISE.
 */
package com.garletia.test.module.http.functional;

import static java.security.cert.CRLReason.KEY_COMPROMISE;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.core.Is.is;
import static org.junit.Assert.fail;

import io.qameta.allure.Issue;

import java.security.cert.CertificateRevokedException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.Rule;
import org.junit.Test;
import org.mule.tck.junit4.rule.DynamicPort;
import org.mule.tck.junit4.rule.SystemProperty;

@Issue("W-15255505")
public class HttpRequesterStandardRevocationTestCase extends AbstractHttpFunctionalTestCase {

  /**
   * Three separate free ports, each published under its own system property name for the
   * configuration.
   */
  @Rule
  public DynamicPort httpPort = new DynamicPort("httpPort");

  @Rule
  public DynamicPort port = new DynamicPort("port");

  @Rule
  public DynamicPort httpsPort = new DynamicPort("httpsPort");

  private static final String REVOKED_CRL_FILE_PATH = "tls/crl/validCrl";

  /**
   * Set only while each test runs, then restored.
   */
  @Rule
  public SystemProperty crlSystemProperty = new SystemProperty("crlPath", REVOKED_CRL_FILE_PATH);

  @Override
  protected String getConfigFile() {
    return "http-requester-tls-revocation-file-config.xml";
  }

  @Test
  public void testServerCertifiedAndRevoked() throws Exception {
    try {
      flowRunner("testFlowRevoked")
          .withPayload("data")
          .keepStreamsOpen()
          .run();
      // fail throws an AssertionError, which is not an Exception, so the catch below does not
      // swallow it and a flow that succeeds fails the test.
      fail("CertificateRevokedException should have been thrown.");
    } catch (Exception e) {
      // Unwraps the whole cause chain, so the check does not depend on how many runtime exceptions
      // wrap the TLS failure.
      Throwable rootException = ExceptionUtils.getRootCause(e);
      assertThat(rootException, is(instanceOf(CertificateRevokedException.class)));
      assertThat(((CertificateRevokedException) rootException).getRevocationReason(), is(KEY_COMPROMISE));
    }
  }

}
