package k0;

/**
 * Stand-in for the ad SDK's start-up listener (not served by any registry).
 */
public interface c_2 {
    void a(InitializationStatus status);
}
