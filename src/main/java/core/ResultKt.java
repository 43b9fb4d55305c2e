/*
 * Builds failure results for Result and rethrows a failure's exception unchanged, checked
 * exceptions included, by a generic cast the compiler cannot check.
 */
package core;

public final class ResultKt {
    public static final Object createFailure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            // sneakyThrow never returns; the outer throw only satisfies the compiler. Non-Failure
            // objects pass through silently.
            throw ResultKt.<RuntimeException>sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
