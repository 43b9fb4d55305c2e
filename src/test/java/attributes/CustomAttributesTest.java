/*
 * Checks CustomAttributes' limits: how many entries it keeps, how keys and values are trimmed and
 * truncated, and that null keys are rejected. The warning it logs is read through Robolectric's
 * ShadowLog.
 */
package attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomAttributesTest {
    /**
     * Builds an insertion-ordered map from alternating keys and values; an odd number of arguments
     * throws on the missing value.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void keepsAtMostTheMaximumAndLogsWhatItIgnored() {
        // At most 2 entries, with keys and values of at most 5 characters.
        CustomAttributes attributes = new CustomAttributes(2, 5);
        attributes.addAttributes(map("a", "1", "b", "2"));
        // With two keys held, "c" and "d" are dropped, while " a " trims to the existing "a" and
        // replaces its value, so 2 entries are ignored.
        attributes.addAttributes(map("c", "3", " a ", "new", "d", "4"));
        assertEquals(map("a", "new", "b", "2"), attributes.getAttributes());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.WARN && log.msg.equals(
                "Ignored 2 entries when adding custom keys. Maximum allowable: 2")));
    }

    @Test
    public void trimsAndTruncatesKeysAndValues() {
        CustomAttributes attributes = new CustomAttributes(10, 5);
        // "  keyLonger " trims to "keyLonger" and is cut to "keyLo"; the value likewise becomes
        // "abcde", and a null value is stored as the empty string.
        attributes.addAttributes(map("  keyLonger ", "  abcdefg ", "k2", null));
        assertEquals(map("keyLo", "abcde", "k2", ""), attributes.getAttributes());
        try {
            // singletonMap accepts a null key, so the null reaches addAttributes.
            attributes.addAttributes(Collections.singletonMap(null, "v"));
            fail("a null key must be rejected");
        } catch (IllegalArgumentException expected) {
            assertEquals("Custom attribute key must not be null.", expected.getMessage());
        }
    }
}
