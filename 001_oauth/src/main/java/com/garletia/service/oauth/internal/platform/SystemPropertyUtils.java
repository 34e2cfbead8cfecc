/*
 * Sets a JVM-wide system property for the duration of a checked action, then restores the earlier
 * value or removes the property.
 */
package com.garletia.service.oauth.internal.platform;

import org.mule.runtime.core.api.util.func.CheckedRunnable;

/**
 * Utility class for system properties management
 */
public class SystemPropertyUtils
{

    public static void runWithSystemProperty(CheckedRunnable runnable, String key, String value)
    {
        // The returned previous value is null when the key was unset.
        String previousPropertyValue = System.setProperty(key, value);
        try
        {
            runnable.run();
        }
        finally
        {
            // A null previous value means the key was absent, so the key is cleared.
            if (previousPropertyValue != null)
            {
                System.setProperty(key, previousPropertyValue);
            }
            else
            {
                System.clearProperty(key);
            }
        }
    }
}
