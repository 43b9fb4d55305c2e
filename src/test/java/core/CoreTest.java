/*
 * Checks small core helpers: Pair equality, hash and text; Result holding either a value or an
 * exception; SdkVersion's packing and range check; and addSuppressed skipping self-suppression.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class CoreTest {
    @Test
    public void pairsCompareBothValuesAndToBuildsTheSame() {
        Pair<String, Object> pair = TuplesKt.to("a", null);
        assertEquals(new Pair<>("a", null), pair);
        assertNotEquals(new Pair<>("a", 1), pair);
        // 97, the hash of "a", times 31, plus 0 for the null second value, gives 3007.
        assertEquals(3007, pair.hashCode());
        assertEquals("(a, null)", pair.toString());
    }

    @Test
    public void resultHoldsValuesAndFailures() {
        // Results are plain Objects inspected through static helpers; a success passes
        // throwOnFailure without throwing.
        Object success = Result.of("value");
        assertTrue(Result.isSuccess(success));
        assertNull(Result.exceptionOrNull(success));
        ResultKt.throwOnFailure(success);

        IOException cause = new IOException("disk");
        Object failure = ResultKt.createFailure(cause);
        assertTrue(Result.isFailure(failure));
        assertSame(cause, Result.exceptionOrNull(failure));
        try {
            ResultKt.throwOnFailure(failure);
            fail("a failure must rethrow");
        } catch (Exception thrown) {
            // throwOnFailure rethrows the very exception instance the failure wraps.
            assertSame(cause, thrown);
        }
    }

    @Test
    public void sdkVersionChecksRangeAndOrders() {
        assertEquals("1.5.30", SdkVersion.DEFAULT.toString());
        // Matches major, minor and patch packed into bytes: 1 × 65536 + 5 × 256 + 30 = 66846.
        assertEquals(66846, SdkVersion.DEFAULT.hashCode());
        // The result is the difference of the packed values: 1.6.0 packs to 67072, and 66846 −
        // 67072 = −226.
        assertEquals(-226, SdkVersion.DEFAULT.compareTo(new SdkVersion(1, 6, 0)));
        assertEquals(new SdkVersion(1, 5, 30), SdkVersion.DEFAULT);
        try {
            // Each component must fit in a byte, so 256 is rejected, and the message names the
            // whole version.
            new SdkVersion(1, 256, 0);
            fail("256 must not fit");
        } catch (IllegalArgumentException expected) {
            assertEquals("Version components are out of range: 1.256.0", expected.getMessage());
        }
    }

    @Test
    public void addSuppressedSkipsTheThrowableItself() {
        Exception main = new Exception("main");
        Exception other = new Exception("other");
        // Throwable.addSuppressed throws IllegalArgumentException when given the throwable itself;
        // the helper skips that case, so only "other" is recorded.
        ThrowableUtils.addSuppressed(main, main);
        ThrowableUtils.addSuppressed(main, other);
        assertEquals(1, main.getSuppressed().length);
        assertSame(other, main.getSuppressed()[0]);
    }
}
