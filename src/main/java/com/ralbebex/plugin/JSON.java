/*
 * get only descends into Map values. A chain such as get("android").get("AdMob") over a missing
 * key or a non-object therefore ends in a null-valued wrapper instead of an exception.
 */
package com.ralbebex.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Read-only view of a parsed JSON value. A missing key gives a value whose isNull() is true, and
 * reading such a value gives false, "" or 0.
 */
public class JSON {
    private final Object value;

    private JSON(Object value) {
        this.value = value;
    }

    public static JSON initializeFromObject(Object value) {
        return new JSON(value);
    }

    public JSON get(String key) {
        return new JSON(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    public boolean isNull() {
        return value == null;
    }

    public boolean getBooleanValue() {
        // Only a real Boolean counts: the string "true" or the number 1 gives false.
        return value instanceof Boolean && (Boolean) value;
    }

    public String getStringValue() {
        // Any non-null value goes through toString, so the number 5 gives "5".
        return value == null ? "" : value.toString();
    }

    public int getIntValue() {
        // intValue truncates, so 2.9 gives 2; a numeric string such as "7" gives 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The members of an object by key, empty for any other value. */
    public Map<String, JSON> getObjectElements() {
        Map<String, JSON> elements = new LinkedHashMap<String, JSON>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become text through String.valueOf, and the LinkedHashMap keeps the source
                // map's iteration order.
                elements.put(String.valueOf(entry.getKey()), new JSON(entry.getValue()));
            }
        }
        return elements;
    }
}
