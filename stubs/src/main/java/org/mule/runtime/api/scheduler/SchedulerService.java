/* Stand-in for the host runtime's scheduler service contract; no member of it is called here. */
package org.mule.runtime.api.scheduler;

public interface SchedulerService {
}
