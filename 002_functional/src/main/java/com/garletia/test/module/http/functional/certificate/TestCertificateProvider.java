/*
 * Registers TestCertificateFactory as the CertificateFactory implementation for the algorithm name
 * "NoAlgorithm".
 */
package com.garletia.test.module.http.functional.certificate;

import java.security.Provider;

/**
 * Lets you generate instances of {@link TestCertificate} via {@link java.security.cert.CertificateFactory}.
 */
public class TestCertificateProvider extends Provider {

  public TestCertificateProvider() {
    super("TestCertificateProvider", 1.0, "Implementation to provide instances of TestCertificate");
    // The factory is registered by its class name, so the JCA creates it reflectively when it is
    // requested.
    put("CertificateFactory.NoAlgorithm", TestCertificateFactory.class.getCanonicalName());
  }
}
