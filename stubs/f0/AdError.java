package f0;

/**
 * Stand-in for the ad SDK's ad error (not served by any registry): the message of what failed.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }
}
