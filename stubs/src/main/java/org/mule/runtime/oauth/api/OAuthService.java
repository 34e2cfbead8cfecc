/* Stand-in for the host runtime's OAuth service contract; no member of it is called here. */
package org.mule.runtime.oauth.api;

public interface OAuthService {
}
