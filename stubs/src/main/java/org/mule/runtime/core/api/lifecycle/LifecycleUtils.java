/* Stand-in for the host runtime's lifecycle helper: the stand-in services have no lifecycle, so there is nothing to start. */
package org.mule.runtime.core.api.lifecycle;

import org.mule.runtime.api.exception.MuleException;

public class LifecycleUtils {

  public static void startIfNeeded(Object object) throws MuleException {}
}
