package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Android SDK stubs' RecentlyNonNull (no served jar holds it): a marker for a
 * value that is never null, like {@link NonNull}.
 */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
