/*
 * Round-trips HttpRequestAttributes through the registry's Kryo serializer and checks that every
 * field survives, including the client certificate. Each test takes the shared builder, adds a
 * certificate either as a lazy supplier or as a ready object, builds the attributes and passes
 * them to assertSerialization. The class setup creates the test certificate once and installs a
 * test security provider at top priority. The version check decides whether the certificate is
 * read before serializing.
 */
package com.garletia.test.module.http.functional;

import static java.util.Collections.emptyMap;
import static java.util.Collections.singletonMap;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.core.Is.is;
import static org.hamcrest.core.IsEqual.equalTo;
import static org.mule.runtime.api.util.MultiMap.emptyMultiMap;

import com.garletia.test.module.http.functional.certificate.TestCertificate;
import com.garletia.test.module.http.functional.certificate.TestCertificateData;
import com.garletia.test.module.http.functional.certificate.TestCertificateProvider;
import com.vdurmont.semver4j.Semver;

import io.qameta.allure.Description;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.security.Security;
import java.security.cert.CertificateEncodingException;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.extension.http.api.HttpRequestAttributes;
import org.mule.extension.http.api.HttpRequestAttributesBuilder;
import org.mule.functional.junit4.MuleArtifactFunctionalTestCase;
import org.mule.runtime.api.exception.MuleException;
import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.api.serialization.SerializationProtocol;
import org.mule.runtime.core.api.config.ConfigurationBuilder;
import org.mule.runtime.core.api.lifecycle.LifecycleUtils;
import org.mule.runtime.http.api.HttpService;
import org.mule.service.http.impl.service.HttpServiceImplementation;
import org.mule.tck.SimpleUnitTestSupportSchedulerService;

/**
 * Test for validating serialization of HttpRequestAttributes
 */
public class HttpRequestAttributesKryoSerializationTestCase extends MuleArtifactFunctionalTestCase {

  /**
   * Content of the single certificate that both tests wrap.
   */
  private static final String CERTIFICATE_CONTENT = "Some test content";

  private SchedulerService schedulerService = new SimpleUnitTestSupportSchedulerService();
  /**
   * Started in addBuilders and registered by getStartUpRegistryObjects, so the Mule context has an
   * HTTP service although no config file is loaded.
   */
  private HttpService httpService = new HttpServiceImplementation(schedulerService);

  /**
   * True only when the project version is strictly above 4.1.4: "4.1.4" gives false and "4.1.5"
   * gives true.
   */
  private boolean isFeatureSupported = new Semver(getMavenProjectVersionProperty()).isGreaterThan(new Semver("4.1.4"));

  /**
   * Filled in from the registry entry with this name, which works only because
   * doTestClassInjection returns true.
   */
  @Inject
  @Named("kryo.serializer")
  private ObjectSerializer kryoObjectSerializer;

  private static TestCertificate certificateMock;

  /**
   * Instance field, so JUnit 4's new instance per test gives each test a fresh builder; headers,
   * query and URI params are left empty and each test adds only the certificate.
   */
  private HttpRequestAttributesBuilder baseBuilder = new HttpRequestAttributesBuilder()
      .listenerPath("/listener/path")
      .relativePath("/relative/path")
      .version("1.0")
      .scheme("scheme")
      .method("GET")
      .requestPath("/request/path")
      .remoteAddress("http://10.1.2.5:8080/")
      .localAddress("http://127.0.0.1:8080/")
      .requestUri("http://127.0.0.1/gateway")
      .headers(emptyMultiMap())
      .queryString("queryParam1=queryParam1&queryParam2=queryParam2")
      .queryParams(emptyMultiMap())
      .uriParams(emptyMap());

  @BeforeClass
  public static void setup() {
    certificateMock = new TestCertificate(CERTIFICATE_CONTENT);
    // Position 1 is the most preferred slot, so JCA lookups reach the test provider before any
    // built-in one.
    Security.insertProviderAt(new TestCertificateProvider(), 1);
  }


  @Override
  protected boolean doTestClassInjection() {
    return true;
  }

  @Override
  protected void addBuilders(List<ConfigurationBuilder> builders) {
    super.addBuilders(builders);
    try {
      // A start failure is ignored, so the tests still run.
      LifecycleUtils.startIfNeeded(httpService);
    } catch (MuleException e) {
      //Exception is ignored
    }
  }

  @Override
  protected Map<String, Object> getStartUpRegistryObjects() {
    return singletonMap(httpService.getName(), httpService);
  }

  @Override
  protected String[] getConfigFiles() {
    // No flows are needed; the tests use only the registry and the injected serializer.
    return new String[0];
  }

  @Test
  @Description("Validate that Kryo can correctly serialize HttpRequestAttributes with lazy Certificate. " +
      "This only works because the tests are ran with the latest runtime. These tests will fail from 4.1.1 to 4.1.4")
  public void withLazyResolvedCertificate() throws Exception {
    HttpRequestAttributes attributes = baseBuilder
        .clientCertificate(() -> {
          try {
            return new TestCertificateData(certificateMock);
          } catch (CertificateEncodingException e) {
            throw new RuntimeException(e);
          }
        })
        .build();

    assertSerialization(attributes);
  }

  @Test
  @Description("Validate that Kryo can correctly serialize HttpRequestAttributes with explicit Certificate. " +
      "This only works because the tests are ran with the latest runtime. These tests will fail from 4.1.1 to 4.1.4")
  public void withExplicitCertificate() throws Exception {
    // Unlike the lazy test, the certificate data is built here, before serialization.
    HttpRequestAttributes attributes = baseBuilder
        .clientCertificate(new TestCertificateData(certificateMock))
        .build();

    assertSerialization(attributes);
  }

  private HttpRequestAttributes serializeAndDeserialize(HttpRequestAttributes attributes) {
    // Uses the serializer's internal protocol: the attributes go to bytes and come back as a new
    // object, cast back to HttpRequestAttributes.
    SerializationProtocol protocol = kryoObjectSerializer.getInternalProtocol();
    return (HttpRequestAttributes) protocol.deserialize(protocol.serialize(attributes));
  }

  private void assertSerialization(HttpRequestAttributes originalAttributes) {
    // On versions up to 4.1.4 the certificate is requested once before serializing; the returned
    // value is discarded and only the call matters.
    if (!isFeatureSupported) {
      originalAttributes.getClientCertificate();
    }
    HttpRequestAttributes processedAttributes = serializeAndDeserialize(originalAttributes);

    assertThat(processedAttributes.getListenerPath(), equalTo(originalAttributes.getListenerPath()));
    assertThat(processedAttributes.getRelativePath(), equalTo(originalAttributes.getRelativePath()));
    assertThat(processedAttributes.getVersion(), equalTo(originalAttributes.getVersion()));
    assertThat(processedAttributes.getScheme(), equalTo(originalAttributes.getScheme()));
    assertThat(processedAttributes.getMethod(), equalTo(originalAttributes.getMethod()));
    assertThat(processedAttributes.getRequestPath(), equalTo(originalAttributes.getRequestPath()));
    assertThat(processedAttributes.getRemoteAddress(), equalTo(originalAttributes.getRemoteAddress()));
    assertThat(processedAttributes.getLocalAddress(), equalTo(originalAttributes.getLocalAddress()));
    assertThat(processedAttributes.getRequestUri(), equalTo(originalAttributes.getRequestUri()));
    assertThat(processedAttributes.getHeaders(), equalTo(originalAttributes.getHeaders()));
    assertThat(processedAttributes.getQueryString(), equalTo(originalAttributes.getQueryString()));
    assertThat(processedAttributes.getQueryParams(), equalTo(originalAttributes.getQueryParams()));
    assertThat(processedAttributes.getUriParams(), equalTo(originalAttributes.getUriParams()));
    // The masked request path is compared as well, next to the builder's own values.
    assertThat(processedAttributes.getMaskedRequestPath(), equalTo(originalAttributes.getMaskedRequestPath()));
    // The certificate is compared through toString, not object equality, because the round trip
    // yields a different instance.
    assertThat(processedAttributes.getClientCertificate().toString(),
               is(equalTo(originalAttributes.getClientCertificate().toString())));
  }

}
