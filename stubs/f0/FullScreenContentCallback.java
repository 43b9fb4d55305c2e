package f0;

/**
 * Stand-in for the ad SDK's full-screen ad listener (not served by any registry). The stand-in
 * never shows an ad, so it never calls these.
 */
public abstract class FullScreenContentCallback {

    /** The ad was closed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(AdError adError) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
