/*
 * A certificate factory engine that reads a whole stream as UTF-8 text and wraps it in one
 * TestCertificate, the inverse of TestCertificate.getEncoded. A stream always yields exactly one
 * certificate, so a stream holding several encodings gives one certificate carrying all their
 * text. CRLs are not supported: both CRL methods throw CRLException.
 */
package com.garletia.test.module.http.functional.certificate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Collections.singletonList;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;

/**
 * Builds a {@link TestCertificate} from its encoding; {@link TestCertificateProvider} registers it for "NoAlgorithm".
 */
public class TestCertificateFactory extends CertificateFactorySpi {

  @Override
  public Certificate engineGenerateCertificate(InputStream inStream) throws CertificateException {
    try {
      // readAllBytes consumes the stream to its end. An IOException while reading is rethrown as
      // CertificateException, the checked type this engine method declares.
      return new TestCertificate(new String(inStream.readAllBytes(), UTF_8));
    } catch (IOException e) {
      throw new CertificateException(e);
    }
  }

  @Override
  public Collection<? extends Certificate> engineGenerateCertificates(InputStream inStream) throws CertificateException {
    return singletonList(engineGenerateCertificate(inStream));
  }

  @Override
  public CRL engineGenerateCRL(InputStream inStream) throws CRLException {
    throw new CRLException("Test certificates have no CRLs");
  }

  @Override
  public Collection<? extends CRL> engineGenerateCRLs(InputStream inStream) throws CRLException {
    throw new CRLException("Test certificates have no CRLs");
  }
}
