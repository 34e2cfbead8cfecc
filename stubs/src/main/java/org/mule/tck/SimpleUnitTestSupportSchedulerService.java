/* Stand-in for the test framework's scheduler service; the stand-in services schedule nothing. */
package org.mule.tck;

import org.mule.runtime.api.scheduler.SchedulerService;

public class SimpleUnitTestSupportSchedulerService implements SchedulerService {
}
