/*
 * Stand-in for the host runtime's kryo.serializer, over Kryo 5. Certificates go through Java serialization, so their
 * type's CertificateFactory rebuilds them; the lazy client certificate of request attributes is resolved before writing.
 */
package org.mule.runtime.core.internal.serialization;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import java.security.cert.Certificate;

import org.mule.extension.http.api.HttpRequestAttributes;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.api.serialization.SerializationProtocol;
import org.objenesis.strategy.StdInstantiatorStrategy;

public class KryoObjectSerializer implements ObjectSerializer, SerializationProtocol {

  private final Kryo kryo = new Kryo();

  public KryoObjectSerializer() {
    kryo.setRegistrationRequired(false);
    kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
    kryo.addDefaultSerializer(Certificate.class, JavaSerializer.class);
    kryo.register(HttpRequestAttributes.class, new FieldSerializer<HttpRequestAttributes>(kryo, HttpRequestAttributes.class) {

      @Override
      public void write(Kryo kryo, Output output, HttpRequestAttributes attributes) {
        attributes.getClientCertificate();
        super.write(kryo, output, attributes);
      }
    });
  }

  @Override
  public SerializationProtocol getInternalProtocol() {
    return this;
  }

  @Override
  public synchronized byte[] serialize(Object object) {
    Output output = new Output(256, -1);
    kryo.writeClassAndObject(output, object);
    return output.toBytes();
  }

  @Override
  public synchronized Object deserialize(byte[] bytes) {
    return kryo.readClassAndObject(new Input(bytes));
  }
}
