/*
 * Offers a small set of fixed ad dimensions as shared constants, each built from a width and a
 * height wrapped in an AdSize.
 */
package valronex;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

/**
 * Wraps an AdSize and delegates width, height, equals, hashCode and toString to it. Two
 * instances are equal exactly when their dimensions are equal.
 */
@Deprecated
public final class AdSizeCompat
{
    @RecentlyNonNull
    public static final AdSizeCompat BANNER;
    @RecentlyNonNull
    public static final AdSizeCompat FLUID;
    @RecentlyNonNull
    public static final AdSizeCompat FULL_BANNER;
    @RecentlyNonNull
    public static final AdSizeCompat LEADERBOARD;
    @RecentlyNonNull
    public static final AdSizeCompat MEDIUM_RECTANGLE;
    @RecentlyNonNull
    public static final AdSizeCompat WIDE_SKYSCRAPER;
    private final AdSize adSize;
    
    static {
        // FLUID is built from -1 and -2, while every other constant uses positive dimensions.
        FLUID = new AdSizeCompat(-1, -2, "mb");
        BANNER = new AdSizeCompat(320, 50, "mb");
        MEDIUM_RECTANGLE = new AdSizeCompat(300, 250, "as");
        FULL_BANNER = new AdSizeCompat(468, 60, "as");
        LEADERBOARD = new AdSizeCompat(728, 90, "as");
        WIDE_SKYSCRAPER = new AdSizeCompat(160, 600, "as");
    }
    
    private AdSizeCompat(final int width, final int height, final String s) {
        this(new AdSize(width, height));
    }
    
    /**
     * Public entry point for sizes beyond the constants; each getter and equality check goes to
     * the AdSize passed in here.
     */
    public AdSizeCompat(@RecentlyNonNull final AdSize adSize) {
        this.adSize = adSize;
    }
    
    public int getWidth() {
        return this.adSize.getWidth();
    }
    
    public int getHeight() {
        return this.adSize.getHeight();
    }
    
    @Override
    public boolean equals(@RecentlyNonNull final Object obj) {
        // Any argument that is not an AdSizeCompat, including null, yields false before the cast.
        return obj instanceof AdSizeCompat && this.adSize.equals(((AdSizeCompat)obj).adSize);
    }
    
    @Override
    public int hashCode() {
        return this.adSize.hashCode();
    }
    
    @Override
    @RecentlyNonNull
    public String toString() {
        return this.adSize.toString();
    }
}
