/*
 * Supplies the fixed version 1.5.30 used for SdkVersion.DEFAULT; INSTANCE holds no state.
 */
package core;

final class SdkVersionDefaults {
    public static final SdkVersionDefaults INSTANCE = new SdkVersionDefaults();

    private SdkVersionDefaults() {
    }

    public static final SdkVersion create() {
        return new SdkVersion(1, 5, 30);
    }
}
