package f0;

/**
 * Stand-in for the ad SDK's ad request (not served by any registry); it holds nothing.
 */
public class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest c() {
            return new AdRequest();
        }
    }
}
