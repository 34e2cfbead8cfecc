/* Stand-in for the test framework's rule that sets a system property for a test and restores it afterwards. */
package org.mule.tck.junit4.rule;

import org.junit.rules.ExternalResource;

public class SystemProperty extends ExternalResource {

  private final String name;
  private final String value;
  private String previous;

  public SystemProperty(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  protected void before() {
    previous = System.setProperty(name, value);
  }

  @Override
  protected void after() {
    if (previous == null) {
      System.clearProperty(name);
    } else {
      System.setProperty(name, previous);
    }
  }
}
