package components;

import androidx.annotation.Nullable;

/**
 * Returns the version string, or null when the version class is not present at runtime.
 */
public final class OptionalSdkVersion {

    @Nullable
    public static String getSdkVersion() {
        // A missing class gives null instead of an uncaught NoClassDefFoundError.
        try {
            return core.SdkVersion.DEFAULT.toString();
        } catch (NoClassDefFoundError ex) {
            return null;
        }
    }
}
