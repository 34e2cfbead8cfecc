/* Stand-in for the HTTP connector's builder of request attributes: the setters that are called. */
package org.mule.extension.http.api;

import java.util.Map;
import java.util.function.Supplier;

import org.mule.extension.http.api.certificate.CertificateData;
import org.mule.runtime.api.util.MultiMap;

public class HttpRequestAttributesBuilder {

  String listenerPath;
  String relativePath;
  String version;
  String scheme;
  String method;
  String requestPath;
  String remoteAddress;
  String localAddress;
  String requestUri;
  MultiMap<String, String> headers;
  String queryString;
  MultiMap<String, String> queryParams;
  Map<String, String> uriParams;
  Supplier<CertificateData> clientCertificate;

  public HttpRequestAttributesBuilder listenerPath(String listenerPath) {
    this.listenerPath = listenerPath;
    return this;
  }

  public HttpRequestAttributesBuilder relativePath(String relativePath) {
    this.relativePath = relativePath;
    return this;
  }

  public HttpRequestAttributesBuilder version(String version) {
    this.version = version;
    return this;
  }

  public HttpRequestAttributesBuilder scheme(String scheme) {
    this.scheme = scheme;
    return this;
  }

  public HttpRequestAttributesBuilder method(String method) {
    this.method = method;
    return this;
  }

  public HttpRequestAttributesBuilder requestPath(String requestPath) {
    this.requestPath = requestPath;
    return this;
  }

  public HttpRequestAttributesBuilder remoteAddress(String remoteAddress) {
    this.remoteAddress = remoteAddress;
    return this;
  }

  public HttpRequestAttributesBuilder localAddress(String localAddress) {
    this.localAddress = localAddress;
    return this;
  }

  public HttpRequestAttributesBuilder requestUri(String requestUri) {
    this.requestUri = requestUri;
    return this;
  }

  public HttpRequestAttributesBuilder headers(MultiMap<String, String> headers) {
    this.headers = headers;
    return this;
  }

  public HttpRequestAttributesBuilder queryString(String queryString) {
    this.queryString = queryString;
    return this;
  }

  public HttpRequestAttributesBuilder queryParams(MultiMap<String, String> queryParams) {
    this.queryParams = queryParams;
    return this;
  }

  public HttpRequestAttributesBuilder uriParams(Map<String, String> uriParams) {
    this.uriParams = uriParams;
    return this;
  }

  /**
   * A certificate that is resolved when it is first asked for.
   */
  public HttpRequestAttributesBuilder clientCertificate(Supplier<CertificateData> clientCertificate) {
    this.clientCertificate = clientCertificate;
    return this;
  }

  public HttpRequestAttributesBuilder clientCertificate(CertificateData clientCertificate) {
    return clientCertificate(() -> clientCertificate);
  }

  public HttpRequestAttributes build() {
    return new HttpRequestAttributes(this);
  }
}
