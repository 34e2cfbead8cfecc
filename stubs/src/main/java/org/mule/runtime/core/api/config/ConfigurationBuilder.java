/* Stand-in for the host runtime's configuration builder; no member of it is called here. */
package org.mule.runtime.core.api.config;

public interface ConfigurationBuilder {
}
