/* Stand-in for the host runtime's CheckedRunnable: a runnable whose body may throw a checked exception. */
package org.mule.runtime.core.api.util.func;

@FunctionalInterface
public interface CheckedRunnable extends Runnable {

  @Override
  default void run() {
    try {
      runChecked();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void runChecked() throws Exception;
}
