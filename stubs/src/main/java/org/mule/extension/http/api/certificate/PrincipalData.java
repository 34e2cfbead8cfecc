/* Stand-in for the HTTP connector's certificate principal: its name. */
package org.mule.extension.http.api.certificate;

public class PrincipalData {

  private final String name;

  public PrincipalData(String name) {
    this.name = name;
  }
}
