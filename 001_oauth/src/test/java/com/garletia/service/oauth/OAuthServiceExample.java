/*
 * Runs each of the two provider classes the way a host would: it builds one scheduler service and
 * an HTTP service on it, injects both into every provider by field type, and prints the provider
 * class, the service class it defines and the service's toString. It then runs a printout through
 * SystemPropertyUtils.runWithSystemProperty with a property set only for that call, and prints the
 * property again once the call has returned.
 */
package com.garletia.service.oauth;

import com.garletia.service.oauth.internal.platform.SystemPropertyUtils;

import java.lang.reflect.Field;

import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.api.service.ServiceDefinition;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.runtime.http.api.HttpService;
import org.mule.service.http.impl.service.HttpServiceImplementation;
import org.mule.tck.SimpleUnitTestSupportSchedulerService;

/**
 * Does the host's part: creates each provider, injects the HTTP and scheduler services into its fields, and prints the
 * definition it gives.
 */
public class OAuthServiceExample {

  public static void main(String[] args) throws Exception {
    SchedulerService schedulerService = new SimpleUnitTestSupportSchedulerService();
    HttpService httpService = new HttpServiceImplementation(schedulerService);
    for (ServiceProvider provider : new ServiceProvider[] {new com.garletia.service.oauth.provider.EEOAuthServiceProvider(),
        new com.garletia.service.oauth.internal.EEOAuthServiceProvider()}) {
      // inject hands back the same provider, so getServiceDefinition sees the fields it just set.
      ServiceDefinition definition = inject(provider, httpService, schedulerService).getServiceDefinition();
      System.out.println(provider.getClass().getName() + " -> " + definition.getServiceClass().getName() + ": "
          + definition.getService());
    }
    SystemPropertyUtils.runWithSystemProperty(() -> System.out.println("inside: example.property="
        + System.getProperty("example.property")), "example.property", "set");
    System.out.println("after: example.property=" + System.getProperty("example.property"));
  }

  /**
   * Sets the provider's injected fields as the host does, by type.
   */
  static ServiceProvider inject(ServiceProvider provider, Object... services) throws IllegalAccessException {
    // Only fields declared by the provider's own class are visited, not inherited ones. A field
    // whose type fits more than one of the services ends up with the last one that fits, in the
    // order passed.
    for (Field field : provider.getClass().getDeclaredFields()) {
      for (Object service : services) {
        if (field.getType().isInstance(service)) {
          // Lets private fields be written too.
          field.setAccessible(true);
          field.set(provider, service);
        }
      }
    }
    return provider;
  }
}
