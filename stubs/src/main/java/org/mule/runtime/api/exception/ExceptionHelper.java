/* Stand-in for the host runtime's exception helper. */
package org.mule.runtime.api.exception;

public class ExceptionHelper {

  public static Throwable getRootException(Throwable throwable) {
    Throwable root = throwable;
    while (root.getCause() != null && root.getCause() != root) {
      root = root.getCause();
    }
    return root;
  }
}
