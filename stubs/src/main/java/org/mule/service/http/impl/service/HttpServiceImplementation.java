/* Stand-in for the host's HTTP service: clients over Apache HttpClient 4.5, with a hook for the connection manager. */
package org.mule.service.http.impl.service;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.http.api.HttpService;

public class HttpServiceImplementation implements HttpService {

  /**
   * The scheduler service is ignored in this stub, whereas the real HTTP service runs its work on
   * schedulers taken from it.
   */
  public HttpServiceImplementation(SchedulerService schedulerService) {}

  @Override
  public String getName() {
    return "HTTP Service";
  }

  @Override
  public CloseableHttpClient createClient(SSLContext sslContext, HttpHost proxy, int maxConnections) {
    SSLContext tls = sslContext != null ? sslContext : SSLContexts.createDefault();
    Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
        .register("http", PlainConnectionSocketFactory.getSocketFactory())
        .register("https", new SSLConnectionSocketFactory(tls) {

          // The host of the URL, which the socket was created with, is checked inside the handshake.
          @Override
          protected void prepareSocket(SSLSocket socket) {
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(parameters);
          }
        }).build();
    PoolingHttpClientConnectionManager connectionManager = createConnectionManager(sockets);
    if (maxConnections > 0) {
      connectionManager.setMaxTotal(maxConnections);
      connectionManager.setDefaultMaxPerRoute(maxConnections);
    }
    return HttpClients.custom().setConnectionManager(connectionManager).setProxy(proxy).build();
  }

  protected PoolingHttpClientConnectionManager createConnectionManager(Registry<ConnectionSocketFactory> sockets) {
    return new PoolingHttpClientConnectionManager(sockets);
  }
}
