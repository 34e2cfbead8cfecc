/* Stand-in for the host runtime's service definition: the contract a service is offered under, and the service. */
package org.mule.runtime.api.service;

public class ServiceDefinition {

  private final Class<?> serviceClass;
  private final Object service;

  public ServiceDefinition(Class<?> serviceClass, Object service) {
    this.serviceClass = serviceClass;
    this.service = service;
  }

  public Class<?> getServiceClass() {
    return serviceClass;
  }

  public Object getService() {
    return service;
  }
}
