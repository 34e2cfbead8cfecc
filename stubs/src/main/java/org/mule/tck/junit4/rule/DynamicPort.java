/* Stand-in for the test framework's rule that puts a free port in a system property. */
package org.mule.tck.junit4.rule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;

public class DynamicPort extends SystemProperty {

  public DynamicPort(String name) {
    super(name, String.valueOf(freePort()));
  }

  private static int freePort() {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
