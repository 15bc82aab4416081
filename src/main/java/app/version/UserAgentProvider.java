/*
 * Source of one user-agent string; UserAgentImpl builds it from name/version pairs.
 */
package app.version;

public interface UserAgentProvider {
  public String getUserAgent();
}
