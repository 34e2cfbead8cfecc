/* Stand-in for the HTTP connector's request attributes: the getters that are called. */
package org.mule.extension.http.api;

import java.util.Map;
import java.util.function.Supplier;

import org.mule.extension.http.api.certificate.CertificateData;
import org.mule.runtime.api.util.MultiMap;

public class HttpRequestAttributes {

  private final String listenerPath;
  private final String relativePath;
  private final String version;
  private final String scheme;
  private final String method;
  private final String requestPath;
  private final String remoteAddress;
  private final String localAddress;
  private final String requestUri;
  private final MultiMap<String, String> headers;
  private final String queryString;
  private final MultiMap<String, String> queryParams;
  private final Map<String, String> uriParams;
  private transient Supplier<CertificateData> clientCertificateSupplier;
  private CertificateData clientCertificate;

  HttpRequestAttributes(HttpRequestAttributesBuilder builder) {
    listenerPath = builder.listenerPath;
    relativePath = builder.relativePath;
    version = builder.version;
    scheme = builder.scheme;
    method = builder.method;
    requestPath = builder.requestPath;
    remoteAddress = builder.remoteAddress;
    localAddress = builder.localAddress;
    requestUri = builder.requestUri;
    headers = builder.headers;
    queryString = builder.queryString;
    queryParams = builder.queryParams;
    uriParams = builder.uriParams;
    clientCertificateSupplier = builder.clientCertificate;
  }

  public String getListenerPath() {
    return listenerPath;
  }

  public String getRelativePath() {
    return relativePath;
  }

  public String getVersion() {
    return version;
  }

  public String getScheme() {
    return scheme;
  }

  public String getMethod() {
    return method;
  }

  public String getRequestPath() {
    return requestPath;
  }

  public String getRemoteAddress() {
    return remoteAddress;
  }

  public String getLocalAddress() {
    return localAddress;
  }

  public String getRequestUri() {
    return requestUri;
  }

  public MultiMap<String, String> getHeaders() {
    return headers;
  }

  public String getQueryString() {
    return queryString;
  }

  public MultiMap<String, String> getQueryParams() {
    return queryParams;
  }

  public Map<String, String> getUriParams() {
    return uriParams;
  }

  /**
   * The stand-in has no listener that masks parts of a path, so there is no masked path.
   */
  public String getMaskedRequestPath() {
    return null;
  }

  /**
   * Resolves the certificate from its supplier the first time it is asked for.
   */
  public CertificateData getClientCertificate() {
    if (clientCertificate == null && clientCertificateSupplier != null) {
      clientCertificate = clientCertificateSupplier.get();
      clientCertificateSupplier = null;
    }
    return clientCertificate;
  }
}
