/*
 * Attaches one throwable to another as suppressed through the Kotlin platform implementations,
 * after checking both for null.
 */
package core;

class ThrowableUtils {
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "$this$addSuppressed");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        // Skips adding a throwable to itself, which Throwable.addSuppressed rejects with
        // IllegalArgumentException.
        if (throwable != exception) {
            kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }
}
