/*
 * A major.minor.patch version packed into one int, so comparison, equality and hashing all work on
 * that single number. The constructor validates each component through encode, which throws
 * IllegalArgumentException outside 0..255. DEFAULT is built by SdkVersionDefaults when the class
 * initialises.
 */
package core;

public final class SdkVersion implements Comparable<SdkVersion> {
    public static final Companion Companion = new Companion(null);
    public static final SdkVersion DEFAULT = SdkVersionDefaults.create();
    private final int encoded;
    private final int major;
    private final int minor;
    private final int patch;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SdkVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.encoded = encode(major, minor, patch);
    }

    // Packs the three components into one int, one byte each
    private final int encode(int major, int minor, int patch) {
        if ((0 <= major && 255 >= major) && (0 <= minor && 255 >= minor) && (0 <= patch && 255 >= patch)) {
            // Each component owns one byte, so numeric order matches version order; for example,
            // 1.5.30 gives 65536 + 1280 + 30 = 66846, which sorts below 1.6.0 at 65536 + 1536 =
            // 67072.
            return (major << 16) + (minor << 8) + patch;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Version components are out of range: ");
        sb.append(major);
        sb.append('.');
        sb.append(minor);
        sb.append('.');
        sb.append(patch);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public int compareTo(SdkVersion sdkVersion) {
        return compare(sdkVersion);
    }

    public int compare(SdkVersion other) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
        // The subtraction cannot overflow because both values lie in 0..16777215. Only the sign is
        // meaningful, not the size of the difference.
        return this.encoded - other.encoded;
    }

    @Override
    public boolean equals(Object other) {
        SdkVersion sdkVersion;
        if (this == other) {
            return true;
        }
        if (other instanceof SdkVersion) {
            sdkVersion = (SdkVersion) other;
        } else {
            sdkVersion = null;
        }
        if (sdkVersion != null) {
            // Only the packed value is compared, which stays consistent with compare returning 0
            // and with hashCode.
            return this.encoded == sdkVersion.encoded;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.encoded;
    }

    @Override
    public String toString() {
        // Prints the stored components, for example "1.5.30".
        return this.major + "." + this.minor + "." + this.patch;
    }
}
