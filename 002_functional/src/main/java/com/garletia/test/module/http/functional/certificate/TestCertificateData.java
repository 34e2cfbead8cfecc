/*
 * Wraps a TestCertificate in CertificateData filled with fixed test values, reusing the
 * certificate's encoding as key bytes, signature and raw data.
 */
package com.garletia.test.module.http.functional.certificate;

import java.math.BigInteger;
import java.security.cert.CertificateEncodingException;
import java.util.Collections;
import java.util.Date;

import org.mule.extension.http.api.certificate.CertificateData;
import org.mule.extension.http.api.certificate.PrincipalData;
import org.mule.extension.http.api.certificate.PublicKeyData;

public class TestCertificateData extends CertificateData {

  private final TestCertificate testCertificate;

  public TestCertificateData(TestCertificate testCertificate) throws CertificateEncodingException {
    // The validity period runs from now for 1000L*60*60*24*365 = 31,536,000,000 ms (365 days). The
    // L suffix keeps the product in long arithmetic, because it is larger than the int maximum.
    super("X.509", testCertificate.getEncoded(), 0, new PrincipalData("CN=Test"), new PrincipalData("CN=Issuer"),
          BigInteger.ONE,
          new Date(), new Date(System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 365)),
          new PublicKeyData("RSA", testCertificate.getEncoded()), "SHA256withRSA", "Test Signature", testCertificate.getEncoded(),
          testCertificate.getEncoded(), 0, Collections.emptyList(), new boolean[0], new boolean[0], Collections.emptyList(),
          Collections.emptyList(), Collections.emptyList(), Collections.emptySet(), Collections.emptySet(), false);
    this.testCertificate = testCertificate;
  }

  public PublicKeyData getPublicKey() {
    return null;
  }

  /**
   * Returns the wrapped certificate's encoding directly, so it matches the bytes passed to the
   * superclass.
   */
  public byte[] getEncoded() throws CertificateEncodingException {
    return testCertificate.getEncoded();
  }

  @Override
  public String toString() {
    return testCertificate.toString();
  }
}
