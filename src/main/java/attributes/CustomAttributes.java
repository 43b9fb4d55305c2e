/*
 * Holds a capped, synchronized map of string attributes: addAttributes trims and truncates each
 * key and value, rejects null keys, turns null values into empty strings and drops new keys once
 * the map is full, logging how many it dropped. getAttributes hands out a read-only snapshot, so
 * callers never see later changes and cannot change the store.
 */
package attributes;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nativecrash.NativeLogger;

/** Manages custom key value pairs. */
public class CustomAttributes {

    private static final String NULL_KEY_MESSAGE = "Custom attribute key must not be null.";

    /**
     * Maximum amount of custom keys
     */
    private final int maxAttributeCount;

    /**
     * Maximum char length of keys and values.
     *
     */
    private final int maxAttributeLength;

    /**
     * Guarded by this object's lock; only the synchronized methods read or write it.
     */
    private final Map attributes = new HashMap();

    /**
     * @param maxAttributeCount Maximum amount of custom keys
     * @param maxAttributeLength Maximum char length of the key value pairs.
     */
    public CustomAttributes(int maxAttributeCount, int maxAttributeLength) {
        this.maxAttributeCount = maxAttributeCount;
        this.maxAttributeLength = maxAttributeLength;
    }

    private String sanitizeKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException(NULL_KEY_MESSAGE);
        }
        return sanitizeValue(key);
    }

    @NonNull
    public synchronized Map getAttributes() {
        return Collections.unmodifiableMap(new HashMap(this.attributes));
    }

    /**
     * Trims first, then cuts to maxAttributeLength: with a limit of 5, "  hello world " becomes
     * "hello world" and then "hello". Null passes through unchanged.
     */
    public String sanitizeValue(String value) {
        if (value != null) {
            value = value.trim();

            if (value.length() > maxAttributeLength) {
                value = value.substring(0, maxAttributeLength);
            }
        }
        return value;
    }

    public synchronized void addAttributes(Map newAttributes) {
        int ignoredEntries = 0;

        for (Map.Entry entry : (Set<Map.Entry>) newAttributes.entrySet()) {
            String sanitizedKey = sanitizeKey((String) entry.getKey());
            // Keys are compared after sanitizing, so " a " updates an existing "a" even when the
            // map is full. With a limit of 2 and {a, b} stored, adding {a, c} overwrites a and
            // ignores c. A null key throws out of the loop, and entries already applied stay
            // stored.
            if (this.attributes.size() >= this.maxAttributeCount
                    && !this.attributes.containsKey(sanitizedKey)) {
                ignoredEntries++;
            } else {
                String value = (String) entry.getValue();
                this.attributes.put(
                        sanitizedKey, value == null ? "" : sanitizeValue(value));
            }
        }

        if (ignoredEntries > 0) {
            NativeLogger.getInstance()
                    .warn(
                            "Ignored "
                                    + ignoredEntries
                                    + " entries when adding custom keys. Maximum allowable: "
                                    + this.maxAttributeCount);
        }
    }
}
