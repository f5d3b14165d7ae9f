// Stands in for the renamed copy of Firebase's platform-info user-agent interface: the user-agent string.
package app.useragent;

public interface UserAgentProvider {
    String getUserAgent();
}
