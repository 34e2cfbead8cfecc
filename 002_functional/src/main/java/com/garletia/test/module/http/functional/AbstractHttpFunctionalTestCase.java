/*
 * Shared base for the HTTP functional tests: it builds one HTTP service on a unit-test scheduler
 * service, puts it in the registry at startup under its own name, and starts it while the
 * configuration builders are being added.
 */
package com.garletia.test.module.http.functional;

import static java.util.Collections.singletonMap;
import static org.mule.runtime.core.api.lifecycle.LifecycleUtils.startIfNeeded;

import com.garletia.service.http.impl.service.EEHttpServiceImplementation;

import java.util.List;
import java.util.Map;

import org.mule.functional.junit4.MuleArtifactFunctionalTestCase;
import org.mule.runtime.api.exception.MuleException;
import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.core.api.config.ConfigurationBuilder;
import org.mule.runtime.http.api.HttpService;
import org.mule.tck.SimpleUnitTestSupportSchedulerService;

/**
 * Base class for Http Service functional tests.
 *
 */
public abstract class AbstractHttpFunctionalTestCase extends MuleArtifactFunctionalTestCase {

  /**
   * Created once per test instance; the service below runs on this scheduler.
   */
  private final SchedulerService schedulerService = new SimpleUnitTestSupportSchedulerService();
  private final HttpService httpService = new EEHttpServiceImplementation(schedulerService);

  @Override
  protected Map<String, Object> getStartUpRegistryObjects() {
    // Keyed by the service's own name so the runtime finds it as its HTTP service.
    return singletonMap(httpService.getName(), httpService);
  }

  @Override
  protected void addBuilders(List<ConfigurationBuilder> builders) {
    super.addBuilders(builders);
    try {
      // Only starts the service if it is not already started; any start failure is swallowed, so a
      // test can go on with a service that did not start.
      startIfNeeded(httpService);
    } catch (MuleException e) {
      //Exception is ignored
    }
  }

  /**
   * Hook with a default of false; subclasses may override it.
   */
  protected boolean mockHttpService() {
    return false;
  }
}
