/* Stand-in for the test framework's flow runner: runs a configured flow with a payload; a failure is wrapped once. */
package org.mule.functional.api.flow;

import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.mule.extension.http.internal.HttpFlow;
import org.mule.runtime.api.exception.MuleException;

public class FlowRunner {

  private final HttpFlow flow;
  private final Set<String> ranFlows;
  private Object payload;

  public FlowRunner(HttpFlow flow, Set<String> ranFlows) {
    this.flow = flow;
    this.ranFlows = ranFlows;
  }

  public FlowRunner withPayload(Object payload) {
    this.payload = payload;
    return this;
  }

  /**
   * The stand-in's payloads are strings, so there are no streams to keep open.
   */
  public FlowRunner keepStreamsOpen() {
    return this;
  }

  public Object run() throws Exception {
    try {
      return flow.process(payload);
    } catch (Exception e) {
      throw new MuleException(e.getMessage(), e);
    }
  }

  /**
   * Runs the flow, then asserts that each of the named flows ran.
   */
  public Object runAndVerify(String... flowNames) throws Exception {
    Object result = run();
    for (String flowName : flowNames) {
      assertTrue("Flow '" + flowName + "' did not run", ranFlows.contains(flowName));
    }
    return result;
  }

  public Exception runExpectingException() {
    try {
      run();
    } catch (Exception e) {
      return e;
    }
    throw new AssertionError("The flow ran without error");
  }
}
