package f0;

/**
 * Stand-in for the ad SDK's load error (not served by any registry): what a failed ad load hands
 * to its callback.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
