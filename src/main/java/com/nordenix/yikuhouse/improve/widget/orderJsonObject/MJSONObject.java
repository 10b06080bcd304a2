/*
 * Keeps key insertion order on top of JSONObject: put and remove keep a parallel key list, and
 * keys() iterates that list. The string constructor parses the text itself with a JSONTokener,
 * building each nested object as MJSONObject and each array as a plain JSONArray, so order holds
 * at every object level. Scalars are read by the tokener's own nextValue.
 */
package com.nordenix.yikuhouse.improve.widget.orderJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 保持键顺序的 JSONObject：keys() 按原文顺序返回，嵌套的对象也是 MJSONObject
 */
public class MJSONObject extends JSONObject {

    /**
     * Keys in first-put order; putting a key again keeps its original place.
     */
    private final List<String> orderedKeys = new ArrayList<>();

    public MJSONObject() {
        super();
    }

    public MJSONObject(String json) throws JSONException {
        super();
        JSONTokener tokener = new JSONTokener(json);
        // The opening brace is consumed here, so readObject starts at the first key or at the
        // closing brace.
        if (tokener.nextClean() != '{') {
            throw tokener.syntaxError("A JSONObject text must begin with '{'");
        }
        readObject(tokener, this);
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        // A null value removes the key, as JSONObject.put does, so the list stays in step with the
        // stored map.
        if (value == null) {
            orderedKeys.remove(name);
        } else if (!orderedKeys.contains(name)) {
            orderedKeys.add(name);
        }
        return super.put(name, value);
    }

    @Override
    public JSONObject put(String name, boolean value) throws JSONException {
        // The primitive overloads box the value and go through put(String, Object), so every
        // insert updates the key list.
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, int value) throws JSONException {
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, double value) throws JSONException {
        return put(name, (Object) value);
    }

    @Override
    public Object remove(String name) {
        orderedKeys.remove(name);
        return super.remove(name);
    }

    @Override
    public Iterator<String> keys() {
        // The iterator runs over a copy, so removing keys during iteration throws no
        // ConcurrentModificationException, and the iterator's own remove leaves this object
        // unchanged.
        return new ArrayList<>(orderedKeys).iterator();
    }

    private static Object readValue(JSONTokener t) throws JSONException {
        char c = t.nextClean();
        if (c == '{') {
            return readObject(t, new MJSONObject());
        }
        if (c == '[') {
            return readArray(t);
        }
        // Anything that is not an object or an array is pushed back and read by nextValue as a
        // string, number, boolean or JSON null.
        t.back();
        return t.nextValue();
    }

    private static MJSONObject readObject(JSONTokener t, MJSONObject object) throws JSONException {
        char c = t.nextClean();
        // An empty "{}" returns at once with no keys.
        if (c == '}') {
            return object;
        }
        t.back();
        while (true) {
            // Names are read with nextValue, so unquoted and non-string names are accepted and
            // turned into text, e.g. a name of 1 becomes "1".
            Object name = t.nextValue();
            c = t.nextClean();
            if (c != ':' && c != '=') {
                throw t.syntaxError("Expected ':' after " + name);
            }
            // A duplicate name overwrites the value but keeps the position of its first
            // appearance.
            object.put(String.valueOf(name), readValue(t));
            c = t.nextClean();
            if (c == '}') {
                return object;
            }
            // Both ',' and ';' separate members; any other character ends parsing with a syntax
            // error.
            if (c != ',' && c != ';') {
                throw t.syntaxError("Unterminated object");
            }
        }
    }

    private static JSONArray readArray(JSONTokener t) throws JSONException {
        JSONArray array = new JSONArray();
        char c = t.nextClean();
        // An empty "[]" gives an empty JSONArray; elements go through readValue, so objects inside
        // arrays also keep their key order.
        if (c == ']') {
            return array;
        }
        t.back();
        while (true) {
            array.put(readValue(t));
            c = t.nextClean();
            if (c == ']') {
                return array;
            }
            if (c != ',' && c != ';') {
                throw t.syntaxError("Unterminated array");
            }
        }
    }
}
