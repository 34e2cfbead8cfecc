/*
 * A Certificate of type "NoAlgorithm" whose encoding is its content string in UTF-8, so
 * TestCertificateFactory can rebuild the same content from that encoding. It has no public key,
 * and both verify overloads fail with SignatureException whatever key is passed.
 */
package com.garletia.test.module.http.functional.certificate;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;

/**
 * A certificate of type "NoAlgorithm" whose encoding is its content; {@link TestCertificateFactory} rebuilds it.
 */
public class TestCertificate extends Certificate {

  private final String content;

  public TestCertificate(String content) {
    super("NoAlgorithm");
    this.content = content;
  }

  @Override
  public byte[] getEncoded() {
    return content.getBytes(UTF_8);
  }

  @Override
  public void verify(PublicKey key) throws SignatureException {
    throw new SignatureException("A test certificate carries no signature");
  }

  @Override
  public void verify(PublicKey key, String sigProvider) throws SignatureException {
    verify(key);
  }

  @Override
  public PublicKey getPublicKey() {
    return null;
  }

  @Override
  public String toString() {
    return content;
  }
}
