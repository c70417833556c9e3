/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties
 * class through reflection. Each method looks up the class and the matching static method on every
 * call, then invokes it. Every exception is swallowed, so a missing class, a missing method or a
 * denied call quietly yields the fallback value instead of an error.
 */
package com.mitaren.armeeting.utils;

import java.lang.reflect.Method;

public class SystemProperties {
    public static String get(String key) {
        // This starts as null, so when reflection fails this overload returns null.
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The target method is static, so the receiver passed to invoke is ignored.
            value = (String) (get.invoke(c, key));
        } catch (Exception e) {
        }
        return value;
    }

    public static String get(String key, String defaultValue) {
        // If reflection fails, the caller's default is returned unchanged. If it succeeds, the
        // platform method applies that default itself when the key is unset.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    public static int getInt(String key, int defaultValue) {
        int value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // The int default is autoboxed for invoke, and the boxed Integer result is unboxed
            // here.
            value = (Integer) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Uses the same lookup and fallback pattern as getInt, for long properties.
     */
    public static long getLonf(String key, long defaultValue) {
        long value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getLong", String.class, long.class);
            value = (Long) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getBoolean", String.class, boolean.class);
            value = (Boolean) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Failures, including a refused write, are swallowed, so the caller cannot tell whether the
     * property changed.
     */
    public static void set(String key, String val) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("set", String.class, String.class);
            get.invoke(c, key, val);
        } catch (Exception e) {
        }
    }
}
