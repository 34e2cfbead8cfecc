/*
 * Stand-in for the test framework's functional test case. Before each test: doSetUpBeforeMuleContextCreation(), the
 * registry (getStartUpRegistryObjects() and kryo.serializer), addBuilders, injection of @Inject @Named fields when
 * doTestClassInjection(), then the flows of getConfigFiles() with their listeners started. After it the flows are stopped
 * and doTearDownAfterMuleContextDispose() runs.
 */
package org.mule.functional.junit4;

import static java.util.Collections.emptyMap;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.mule.extension.http.internal.HttpFlow;
import org.mule.functional.api.flow.FlowRunner;
import org.mule.runtime.core.api.config.ConfigurationBuilder;
import org.mule.runtime.core.internal.serialization.KryoObjectSerializer;
import org.mule.runtime.http.api.HttpService;

public abstract class MuleArtifactFunctionalTestCase {

  private final Map<String, Object> registry = new HashMap<>();
  private final Map<String, HttpFlow> flows = new HashMap<>();
  private final Set<String> ranFlows = ConcurrentHashMap.newKeySet();

  @Before
  public final void createMuleContext() throws Exception {
    doSetUpBeforeMuleContextCreation();
    registry.putAll(getStartUpRegistryObjects());
    registry.put("kryo.serializer", new KryoObjectSerializer());
    // Builders added by a subclass are discarded in this stub, whereas the real test case uses
    // them to configure the Mule context it creates.
    addBuilders(new ArrayList<>());
    if (doTestClassInjection()) {
      for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
        for (Field field : type.getDeclaredFields()) {
          if (field.isAnnotationPresent(Inject.class) && field.isAnnotationPresent(Named.class)) {
            field.setAccessible(true);
            field.set(this, registry.get(field.getAnnotation(Named.class).value()));
          }
        }
      }
    }
    HttpService httpService = (HttpService) registry.values().stream().filter(HttpService.class::isInstance).findFirst()
        .orElse(null);
    for (String config : getConfigFiles()) {
      HttpFlow.load(config, httpService, ranFlows, flows);
    }
  }

  @After
  public final void disposeMuleContext() throws Exception {
    for (HttpFlow flow : flows.values()) {
      flow.stop();
    }
    doTearDownAfterMuleContextDispose();
  }

  protected void doSetUpBeforeMuleContextCreation() throws Exception {}

  protected void doTearDownAfterMuleContextDispose() throws Exception {}

  protected Map<String, Object> getStartUpRegistryObjects() {
    return emptyMap();
  }

  protected void addBuilders(List<ConfigurationBuilder> builders) {}

  protected boolean doTestClassInjection() {
    return false;
  }

  protected String getConfigFile() {
    return null;
  }

  protected String[] getConfigFiles() {
    return new String[] {getConfigFile()};
  }

  protected FlowRunner flowRunner(String flowName) {
    return new FlowRunner(flows.get(flowName), ranFlows);
  }

  protected String getMavenProjectVersionProperty() {
    return System.getProperty("maven.projectVersion");
  }
}
