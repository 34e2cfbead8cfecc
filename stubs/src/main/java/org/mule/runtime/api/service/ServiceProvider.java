/* Stand-in for the host runtime's service provider contract: the host injects a provider's fields, then asks it for its definition. */
package org.mule.runtime.api.service;

public interface ServiceProvider {

  ServiceDefinition getServiceDefinition();
}
