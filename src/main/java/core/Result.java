/*
 * Represents an outcome as a plain Object rather than a wrapper. A success is the value itself,
 * and a failure is a Failure holding a non-null Throwable. The static helpers isFailure, isSuccess
 * and exceptionOrNull decide only by testing whether the object is a Failure, so callers keep and
 * pass the raw object.
 */
package core;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    /**
     * Stateless companion; its public constructor only forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // A result value is stored unwrapped; failures are Failure instances
    public static Object of(Object value) {
        return value;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        // Any object that is not a Failure, null included, counts as a success and yields null
        // here.
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Failure;
    }

    public static final boolean isSuccess(Object obj) {
        return !(obj instanceof Failure);
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // Rejecting null keeps hashCode and toString from ever seeing a null exception.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            // Two Failures are equal when their throwables are equal; since Throwable keeps
            // Object's equals, this normally means the same instance.
            return (other instanceof Failure) && kotlin.jvm.internal.Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }
}
