/*
 * Checks that the AdSizeCompat constants report their sizes, that a wrapper over an AdSize of the
 * same dimensions equals the BANNER constant and has the same hash, and that equality rejects
 * another size, a bare AdSize and null. It also checks that each AdRequestError prints as its
 * message through toString or string concatenation.
 */
package valronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.google.android.gms.ads.AdSize;

public class AdSizeCompatTest {
    @Test
    public void sizesAndEquality() {
        assertEquals(320, AdSizeCompat.BANNER.getWidth());
        assertEquals(50, AdSizeCompat.BANNER.getHeight());
        assertEquals(-2, AdSizeCompat.FLUID.getHeight());
        assertEquals(600, AdSizeCompat.WIDE_SKYSCRAPER.getHeight());
        AdSizeCompat banner = new AdSizeCompat(new AdSize(320, 50));
        assertEquals(AdSizeCompat.BANNER, banner);
        assertEquals(AdSizeCompat.BANNER.hashCode(), banner.hashCode());
        assertNotEquals(AdSizeCompat.FULL_BANNER, banner);
        // A wrapper never equals the bare AdSize it wraps, so equality holds only between
        // wrappers.
        assertNotEquals(banner, new AdSize(320, 50));
        assertNotEquals(banner, null);
    }

    @Test
    public void requestErrorsReadAsTheirMessages() {
        assertEquals("Invalid Ad request.", AdRequestError.INVALID_REQUEST.toString());
        assertEquals("Ad request successful, but no ad returned due to lack of ad inventory.", "" + AdRequestError.NO_FILL);
        assertEquals("A network error occurred.", AdRequestError.NETWORK_ERROR.toString());
        assertEquals("There was an internal error.", AdRequestError.INTERNAL_ERROR.toString());
    }
}
