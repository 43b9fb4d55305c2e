package components;

/** Gives the user agent string of the libraries in use. */
public interface UserAgentProvider {

    String getUserAgent();
}
