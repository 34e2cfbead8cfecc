/* Stand-in for the test framework's matcher of a throwable's direct cause. */
package org.mule.functional.junit4.matchers;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

public class ThrowableCauseMatcher {

  public static <T extends Throwable> Matcher<T> hasCause(Matcher<?> causeMatcher) {
    return new FeatureMatcher<T, Throwable>((Matcher<? super Throwable>) causeMatcher, "a throwable whose cause", "cause") {

      @Override
      protected Throwable featureValueOf(T throwable) {
        return throwable.getCause();
      }
    };
  }
}
