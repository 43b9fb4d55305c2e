package k0;

/**
 * Stand-in for the ad SDK's start-up state (not served by any registry); it holds nothing.
 */
public class InitializationStatus {
}
