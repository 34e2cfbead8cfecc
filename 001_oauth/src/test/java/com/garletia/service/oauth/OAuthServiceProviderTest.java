/*
 * Checks that each provider class, once inject has filled its fields, defines OAuthService with an
 * EEOAuthService built from exactly the HTTP and scheduler services injected. It also checks that
 * runWithSystemProperty puts the property back as it was after the runnable, whether the runnable
 * returns or throws and whether the property was set or unset beforehand. A null key or value must
 * be rejected before the runnable runs.
 */
package com.garletia.service.oauth;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.instanceOf;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.garletia.service.oauth.internal.EEOAuthService;
import com.garletia.service.oauth.internal.platform.SystemPropertyUtils;

import org.junit.Test;
import org.mule.runtime.api.scheduler.SchedulerService;
import org.mule.runtime.api.service.ServiceDefinition;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.runtime.http.api.HttpService;
import org.mule.runtime.oauth.api.OAuthService;
import org.mule.service.http.impl.service.HttpServiceImplementation;
import org.mule.tck.SimpleUnitTestSupportSchedulerService;

public class OAuthServiceProviderTest {

  private static final String KEY = "oauth.test.property";

  @Test
  public void bothProvidersDefineTheOAuthServiceFromTheInjectedServices() throws Exception {
    SchedulerService schedulerService = new SimpleUnitTestSupportSchedulerService();
    HttpService httpService = new HttpServiceImplementation(schedulerService);
    for (ServiceProvider provider : new ServiceProvider[] {new com.garletia.service.oauth.provider.EEOAuthServiceProvider(),
        new com.garletia.service.oauth.internal.EEOAuthServiceProvider()}) {
      ServiceDefinition definition = OAuthServiceExample.inject(provider, httpService, schedulerService).getServiceDefinition();
      assertEquals(OAuthService.class, definition.getServiceClass());
      assertThat(definition.getService(), instanceOf(EEOAuthService.class));
      // The service is matched through its toString, which embeds the toString of both services,
      // because EEOAuthService shows its fields in no other way.
      assertThat(definition.getService().toString(), containsString(httpService.toString()));
      assertThat(definition.getService().toString(), containsString(schedulerService.toString()));
    }
  }

  @Test
  public void restoresEarlierValueAndClearsUnsetOneAlsoWhenTheRunnableFails() {
    System.setProperty(KEY, "earlier");
    // The assertion runs inside the runnable, so it checks the value only while the property is
    // set.
    SystemPropertyUtils.runWithSystemProperty(() -> assertEquals("inside", System.getProperty(KEY)), KEY, "inside");
    assertEquals("earlier", System.getProperty(KEY));
    // A checked exception from the runnable comes out as a RuntimeException. The
    // IllegalStateException further down comes out as its own type.
    assertThrows(RuntimeException.class,
                 () -> SystemPropertyUtils.runWithSystemProperty(() -> { throw new Exception("fails"); }, KEY, "inside"));
    assertEquals("earlier", System.getProperty(KEY));

    // From here the property starts absent, so putting it back must clear it rather than leave
    // "inside" behind.
    System.clearProperty(KEY);
    SystemPropertyUtils.runWithSystemProperty(() -> assertEquals("inside", System.getProperty(KEY)), KEY, "inside");
    assertThat(System.getProperty(KEY), is(nullValue()));
    assertThrows(IllegalStateException.class, () -> SystemPropertyUtils
        .runWithSystemProperty(() -> { throw new IllegalStateException(); }, KEY, "inside"));
    assertThat(System.getProperty(KEY), is(nullValue()));
  }

  @Test
  public void nullKeyOrValueThrowsBeforeTheRunnableRuns() {
    // A one-element array lets the lambdas record that they ran, since a lambda cannot assign a
    // local variable.
    boolean[] ran = {false};
    assertThrows(NullPointerException.class, () -> SystemPropertyUtils.runWithSystemProperty(() -> ran[0] = true, null, "v"));
    assertThrows(NullPointerException.class, () -> SystemPropertyUtils.runWithSystemProperty(() -> ran[0] = true, KEY, null));
    assertThat(ran[0], is(false));
  }
}
