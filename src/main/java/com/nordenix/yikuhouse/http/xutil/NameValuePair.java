package com.nordenix.yikuhouse.http.xutil;

/**
 * Read-only pair: only getters, no setters.
 */
public interface NameValuePair {
    /**
     * Returns the name.
     *
     * @return String name The name
     */
    String getName();

    /**
     * Returns the value.
     *
     * @return String value The current value.
     */
    String getValue();

}
