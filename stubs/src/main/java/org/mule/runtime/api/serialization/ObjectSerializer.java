/* Stand-in for the host runtime's object serializer. */
package org.mule.runtime.api.serialization;

public interface ObjectSerializer {

  SerializationProtocol getInternalProtocol();
}
