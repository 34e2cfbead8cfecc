/* Stand-in for the host runtime's serialization protocol. */
package org.mule.runtime.api.serialization;

public interface SerializationProtocol {

  byte[] serialize(Object object);

  Object deserialize(byte[] bytes);
}
