/*
 * Wraps one private SharedPreferences file. put and get choose the typed accessor from the runtime
 * type of the value or of the default. putObject and getObjects store an object as Base64 text of
 * its serialized bytes, and getObject adds a type check on top. Every write uses apply, so reads
 * see the change at once while the disk write happens asynchronously.
 */
package com.dradatia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * The app's stored values. Objects (beans, lists of beans) are kept by Java serialization, so
 * getObjects can read a stored List back without its class.
 */
public class RogerSPUtils {

    private static final String FILE_NAME = "roger_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // Any Set is stored as a string set, so its elements must be Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Anything else, Double and null included, is stored as its String.valueOf text: a
            // null becomes "null", and a Double comes back from get only as a string.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The default's type picks the accessor, so it must match what put stored; reading a stored
     * int with a Long default makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void putObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // Base64 turns the bytes into text that a string preference can hold. A
            // non-Serializable object fails in writeObject and is rethrown as
            // IllegalArgumentException.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            throw new IllegalArgumentException("can't store " + key, e);
        }
    }

    public static Object getObjects(Context context, String key) {
        String text = sp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            // Any decoding or deserialization failure yields null, the same as a missing key.
            return null;
        }
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        Object object = getObjects(context, key);
        // Only the outer class is checked, so with List.class a stored list passes whatever its
        // elements are.
        return clazz.isInstance(object) ? clazz.cast(object) : null;
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
