/* Stand-in for the HTTP connector's certificate public key: its algorithm and encoding. */
package org.mule.extension.http.api.certificate;

public class PublicKeyData {

  private final String algorithm;
  private final byte[] encoded;

  public PublicKeyData(String algorithm, byte[] encoded) {
    this.algorithm = algorithm;
    this.encoded = encoded;
  }
}
