/* Stand-in for the test framework's rule that expects the test to end in a flow error of a type, cause and message. */
package org.mule.functional.api.exception;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.equalTo;

import java.util.ArrayList;
import java.util.List;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.mule.functional.junit4.matchers.ThrowableCauseMatcher;
import org.mule.runtime.api.exception.MuleException;

public class ExpectedError implements TestRule {

  private final List<Matcher<? super Throwable>> expectations = new ArrayList<>();

  public static ExpectedError none() {
    return new ExpectedError();
  }

  public void expectErrorType(String namespace, String identifier) {
    expectations.add(new FeatureMatcher<Throwable, String>(equalTo(namespace + ":" + identifier), "an error of type", "type") {

      @Override
      protected String featureValueOf(Throwable error) {
        return error instanceof MuleException ? ((MuleException) error).getErrorType() : null;
      }
    });
  }

  public void expectCause(Matcher<?> causeMatcher) {
    expectations.add(ThrowableCauseMatcher.hasCause(causeMatcher));
  }

  public void expectMessage(Matcher<String> messageMatcher) {
    expectations.add(new FeatureMatcher<Throwable, String>(messageMatcher, "an error with message", "message") {

      @Override
      protected String featureValueOf(Throwable error) {
        return error.getMessage();
      }
    });
  }

  @Override
  public Statement apply(Statement base, Description description) {
    return new Statement() {

      @Override
      public void evaluate() throws Throwable {
        try {
          base.evaluate();
        } catch (Throwable error) {
          if (expectations.isEmpty()) {
            throw error;
          }
          assertThat(error, allOf(expectations));
          return;
        }
        if (!expectations.isEmpty()) {
          throw new AssertionError("Expected " + allOf(expectations) + ", but the test ended without error");
        }
      }
    };
  }
}
