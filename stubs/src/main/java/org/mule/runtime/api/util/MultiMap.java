/* Stand-in for the host runtime's MultiMap: a map whose equality is by content. */
package org.mule.runtime.api.util;

import java.util.HashMap;

public class MultiMap<K, V> extends HashMap<K, V> {

  public static <K, V> MultiMap<K, V> emptyMultiMap() {
    return new MultiMap<>();
  }
}
