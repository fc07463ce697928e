/*
 * Reads a single typed value from JSON text or a JSONObject, returning the caller's default
 * instead of throwing when the lookup fails. The String variants parse the text and hand the
 * object to the matching JSONObject variant. The primitive int and long methods unbox what the
 * boxed ones return. Failures are swallowed, with stack traces printed only when printErrors is
 * set.
 */
package com.eldaren.prints.engineer.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Global switch read by every getter; false keeps parse and lookup failures silent.
     */
    public static boolean printErrors = false;

    public static int getIntFromJsonString(String jsonText, String key, int defaultValue) {
        // The int default is boxed on the way in, so the result being unboxed is never null.
        return getBoxedIntFromJsonString(jsonText, key, defaultValue);
    }

    public static int getIntFromJson(JSONObject jsonObject, String key, int defaultValue) {
        return getBoxedIntFromJson(jsonObject, key, defaultValue);
    }

    public static long getLongFromJsonString(String jsonText, String key, long defaultValue) {
        return getBoxedLongFromJsonString(jsonText, key, defaultValue);
    }

    public static Integer getBoxedIntFromJsonString(String jsonText, String key, Integer defaultValue) {
        // Null or empty text skips parsing and returns the default; text that is not a JSON object
        // makes the JSONObject constructor throw, which also ends at the default.
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                defaultValue = getBoxedIntFromJson(new JSONObject(jsonText), key, defaultValue);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static Integer getBoxedIntFromJson(JSONObject jsonObject, String key, Integer defaultValue) {
        // A null object or an empty key returns the default. A missing key, or a value org.json
        // cannot coerce to int such as non-numeric text, throws and leaves the default in place,
        // while a numeric string like "42" is converted.
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                defaultValue = jsonObject.getInt(key);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static Long getBoxedLongFromJsonString(String jsonText, String key, Long defaultValue) {
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                defaultValue = getBoxedLongFromJson(new JSONObject(jsonText), key, defaultValue);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static Long getBoxedLongFromJson(JSONObject jsonObject, String key, Long defaultValue) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                // Follows the same rules as the int lookup, using getLong.
                defaultValue = jsonObject.getLong(key);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static String getStringFromJsonString(String jsonText, String key, String defaultValue) {
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                defaultValue = getStringFromJson(new JSONObject(jsonText), key, defaultValue);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static String getStringFromJson(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                // Non-string values come back as their text form rather than the default, e.g. a
                // number 5 yields "5".
                defaultValue = jsonObject.getString(key);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static JSONObject getJsonObjectFromJsonString(String jsonText, String key, JSONObject defaultValue) {
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                defaultValue = getJsonObjectFromJson(new JSONObject(jsonText), key, defaultValue);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static JSONObject getJsonObjectFromJson(JSONObject jsonObject, String key, JSONObject defaultValue) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                // Only a nested object matches; an array or a plain value under the key throws and
                // returns the default.
                defaultValue = jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
}
