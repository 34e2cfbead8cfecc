/* Stand-in for the HTTP connector's request failure: a request that got no response fails with HTTP:CONNECTIVITY. */
package org.mule.extension.http.api.error;

import org.mule.runtime.api.exception.MuleException;

public class HttpRequestFailedException extends MuleException {

  public HttpRequestFailedException(String message, Throwable cause) {
    super(message, cause, "HTTP:CONNECTIVITY");
  }
}
