/* Stand-in for the host runtime's checked exception, carrying the error type ("NAMESPACE:IDENTIFIER") of its failure. */
package org.mule.runtime.api.exception;

public class MuleException extends Exception {

  private final String errorType;

  protected MuleException(String message, Throwable cause, String errorType) {
    super(message, cause);
    this.errorType = errorType;
  }

  /**
   * Wraps the cause, keeping its error type when it has one.
   */
  public MuleException(String message, Throwable cause) {
    this(message, cause, cause instanceof MuleException ? ((MuleException) cause).getErrorType() : null);
  }

  public String getErrorType() {
    return errorType;
  }
}
