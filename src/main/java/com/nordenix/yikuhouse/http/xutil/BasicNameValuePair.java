/*
 * An immutable name and value pair for a request body.
 */
package com.nordenix.yikuhouse.http.xutil;

/**
 * 请求体中的一个键值对
 */
public class BasicNameValuePair implements NameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The pair is joined with no encoding, and a null part prints as "null".
        return name + "=" + value;
    }
}
