/*
 * Stand-in for the host's flows and its HTTP connector. A flow of a config is an optional <listener> (host, port, and for
 * HTTPS keyStore and password), then an optional <request> (url, proxyHost, proxyPort, maxConnections, and for TLS
 * trustStore, crlFile and password); ${...} in attributes come from system properties. Listeners run on the JDK's HTTP
 * server; requests go through a client of the registered HttpService.
 */
package org.mule.extension.http.internal;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.CertPathTrustManagerParameters;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.mule.extension.http.api.error.HttpRequestFailedException;
import org.mule.runtime.http.api.HttpService;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpFlow {

  private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]+)}");

  private final String name;
  private final Set<String> ranFlows;
  private HttpServer server;
  private CloseableHttpClient client;
  private String url;

  private HttpFlow(String name, Set<String> ranFlows) {
    this.name = name;
    this.ranFlows = ranFlows;
  }

  /**
   * Reads the flows of a config from the classpath into flows, and starts their listeners.
   */
  public static void load(String config, HttpService httpService, Set<String> ranFlows, Map<String, HttpFlow> flows)
      throws Exception {
    NodeList elements;
    try (InputStream in = resource(config)) {
      elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("flow");
    }
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      HttpFlow flow = new HttpFlow(element.getAttribute("name"), ranFlows);
      flows.put(flow.name, flow);
      Element request = child(element, "request");
      if (request != null) {
        String proxyHost = attribute(request, "proxyHost");
        String maxConnections = attribute(request, "maxConnections");
        flow.url = attribute(request, "url");
        flow.client = httpService.createClient(tlsContext(request),
                                               proxyHost == null ? null
                                                   : new HttpHost(proxyHost, Integer.parseInt(attribute(request, "proxyPort"))),
                                               maxConnections == null ? 0 : Integer.parseInt(maxConnections));
      }
      Element listener = child(element, "listener");
      if (listener != null) {
        flow.listen(listener);
      }
    }
  }

  /**
   * Runs the flow: records that it ran, then sends the payload with its request, when it has one, and gives the response.
   */
  public Object process(Object payload) throws Exception {
    ranFlows.add(name);
    if (client == null) {
      return payload;
    }
    HttpPost post = new HttpPost(url);
    post.setEntity(new StringEntity(Objects.toString(payload, ""), UTF_8));
    // Here the response body is returned whatever its status, and only an IOException fails the
    // request. The HTTP connector's requester, by default, also fails a response whose status is
    // 400 or above.
    try (CloseableHttpResponse response = client.execute(post)) {
      return EntityUtils.toString(response.getEntity(), UTF_8);
    } catch (IOException e) {
      throw new HttpRequestFailedException(e.getMessage(), e);
    }
  }

  public void stop() throws IOException {
    if (server != null) {
      server.stop(0);
    }
    if (client != null) {
      client.close();
    }
  }

  private void listen(Element listener) throws Exception {
    InetSocketAddress address = new InetSocketAddress(attribute(listener, "host"), Integer.parseInt(attribute(listener, "port")));
    SSLContext tlsContext = tlsContext(listener);
    if (tlsContext == null) {
      server = HttpServer.create(address, 0);
    } else {
      HttpsServer httpsServer = HttpsServer.create(address, 0);
      httpsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext));
      server = httpsServer;
    }
    server.createContext("/", exchange -> {
      int status = 200;
      byte[] response;
      try {
        response = Objects.toString(process(new String(exchange.getRequestBody().readAllBytes(), UTF_8)), "").getBytes(UTF_8);
      } catch (Exception e) {
        status = 500;
        response = String.valueOf(e).getBytes(UTF_8);
      }
      exchange.sendResponseHeaders(status, response.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(response);
      }
    });
    server.start();
  }

  /**
   * The TLS context of a listener or request, or null when it names no key store and no trust store. With a CRL file the
   * trust is checked by PKIX with revocation on and the CRLs of that file.
   */
  private static SSLContext tlsContext(Element element) throws Exception {
    String keyStore = attribute(element, "keyStore");
    String trustStore = attribute(element, "trustStore");
    if (keyStore == null && trustStore == null) {
      return null;
    }
    char[] password = attribute(element, "password").toCharArray();
    KeyManagerFactory keyManagers = null;
    if (keyStore != null) {
      keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagers.init(keyStore(keyStore, password), password);
    }
    TrustManagerFactory trustManagers = null;
    if (trustStore != null) {
      trustManagers = TrustManagerFactory.getInstance("PKIX");
      String crlFile = attribute(element, "crlFile");
      if (crlFile == null) {
        trustManagers.init(keyStore(trustStore, password));
      } else {
        PKIXBuilderParameters parameters = new PKIXBuilderParameters(keyStore(trustStore, password), new X509CertSelector());
        parameters.setRevocationEnabled(true);
        try (InputStream in = resource(crlFile)) {
          parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(
              CertificateFactory.getInstance("X.509").generateCRLs(in))));
        }
        trustManagers.init(new CertPathTrustManagerParameters(parameters));
      }
    }
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keyManagers == null ? null : keyManagers.getKeyManagers(),
                 trustManagers == null ? null : trustManagers.getTrustManagers(), null);
    return context;
  }

  private static KeyStore keyStore(String path, char[] password) throws Exception {
    KeyStore keyStore = KeyStore.getInstance("JKS");
    try (InputStream in = resource(path)) {
      keyStore.load(in, password);
    }
    return keyStore;
  }

  private static InputStream resource(String path) throws IOException {
    InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
    if (in == null) {
      throw new IOException("No resource " + path + " on the classpath");
    }
    return in;
  }

  private static Element child(Element parent, String tag) {
    NodeList children = parent.getElementsByTagName(tag);
    return children.getLength() == 0 ? null : (Element) children.item(0);
  }

  private static String attribute(Element element, String name) {
    String value = element.getAttribute(name);
    return value.isEmpty() ? null
        : PROPERTY.matcher(value).replaceAll(property -> Matcher.quoteReplacement(System.getProperty(property.group(1))));
  }
}
