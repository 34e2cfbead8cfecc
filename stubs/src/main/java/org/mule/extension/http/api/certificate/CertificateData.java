/* Stand-in for the HTTP connector's certificate data: it keeps what a certificate's fields hold. */
package org.mule.extension.http.api.certificate;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class CertificateData {

  private final String type;
  private final byte[] encoded;
  private final int version;
  private final PrincipalData subjectDN;
  private final PrincipalData issuerDN;
  private final BigInteger serialNumber;
  private final Date notBefore;
  private final Date notAfter;
  private final PublicKeyData publicKey;
  private final String sigAlgName;
  private final String sigAlgOID;
  private final byte[] signature;
  private final byte[] tbsCertificate;
  private final int basicConstraints;
  private final List<?> extendedKeyUsage;
  private final boolean[] issuerUniqueID;
  private final boolean[] subjectUniqueID;
  private final List<?> issuerAlternativeNames;
  private final List<?> subjectAlternativeNames;
  private final List<?> keyUsage;
  private final Set<String> criticalExtensionOIDs;
  private final Set<String> nonCriticalExtensionOIDs;
  private final boolean hasUnsupportedCriticalExtension;

  public CertificateData(String type, byte[] encoded, int version, PrincipalData subjectDN, PrincipalData issuerDN,
                         BigInteger serialNumber, Date notBefore, Date notAfter, PublicKeyData publicKey, String sigAlgName,
                         String sigAlgOID, byte[] signature, byte[] tbsCertificate, int basicConstraints,
                         List<?> extendedKeyUsage, boolean[] issuerUniqueID, boolean[] subjectUniqueID,
                         List<?> issuerAlternativeNames, List<?> subjectAlternativeNames, List<?> keyUsage,
                         Set<String> criticalExtensionOIDs, Set<String> nonCriticalExtensionOIDs,
                         boolean hasUnsupportedCriticalExtension) {
    this.type = type;
    this.encoded = encoded;
    this.version = version;
    this.subjectDN = subjectDN;
    this.issuerDN = issuerDN;
    this.serialNumber = serialNumber;
    this.notBefore = notBefore;
    this.notAfter = notAfter;
    this.publicKey = publicKey;
    this.sigAlgName = sigAlgName;
    this.sigAlgOID = sigAlgOID;
    this.signature = signature;
    this.tbsCertificate = tbsCertificate;
    this.basicConstraints = basicConstraints;
    this.extendedKeyUsage = extendedKeyUsage;
    this.issuerUniqueID = issuerUniqueID;
    this.subjectUniqueID = subjectUniqueID;
    this.issuerAlternativeNames = issuerAlternativeNames;
    this.subjectAlternativeNames = subjectAlternativeNames;
    this.keyUsage = keyUsage;
    this.criticalExtensionOIDs = criticalExtensionOIDs;
    this.nonCriticalExtensionOIDs = nonCriticalExtensionOIDs;
    this.hasUnsupportedCriticalExtension = hasUnsupportedCriticalExtension;
  }
}
