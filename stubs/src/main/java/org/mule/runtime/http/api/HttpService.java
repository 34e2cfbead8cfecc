/* Stand-in for the host runtime's HTTP service contract: its name, and the clients that the stand-in requester uses. */
package org.mule.runtime.http.api;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpHost;
import org.apache.http.impl.client.CloseableHttpClient;

public interface HttpService {

  String getName();

  /**
   * A client that uses the TLS context (or the JDK's default when null), goes through the proxy (when not null) and opens
   * at most maxConnections connections (no limit set when not positive).
   */
  CloseableHttpClient createClient(SSLContext sslContext, HttpHost proxy, int maxConnections);
}
