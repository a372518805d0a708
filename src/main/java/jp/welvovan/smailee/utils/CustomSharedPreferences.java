/*
 * Wraps one private preference file behind static getters and setters for strings, primitives and
 * Gson-serialized objects. init stores the context and caches the SharedPreferences and its
 * Editor. The String methods fetch both again from that context on every call, while all other
 * methods use whatever init or the last String call cached, so nothing works until init has
 * received a non-null context. Every setter commits synchronously. When no preferences are
 * available, setters do nothing and getters return null, false or zero instead of the caller's
 * default.
 */
package jp.welvovan.smailee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.welvovan.smailee.response_models.WBChildInfoModel;
import jp.welvovan.smailee.response_models.WBConfirmModel;
import jp.welvovan.smailee.response_models.WBVideoModel;

public class CustomSharedPreferences {

    /**
     * Shared by all callers; null until init runs with a non-null context.
     */
    private static SharedPreferences sharedPre = null;
    /**
     * One editor is reused for all writes and is replaced whenever init or refresh runs.
     */
    private static SharedPreferences.Editor editor = null;
    private static Context appContext = null;



    /**
     * Passing null clears the cached handles, after which every setter does nothing and every
     * getter returns its null or zero fallback.
     */
    public synchronized static void init(Context context) {
        appContext = context;
        if (context != null) {
            sharedPre = context.getSharedPreferences("custom_sharepref", Context.MODE_PRIVATE);
            editor = sharedPre.edit();
        } else {
            sharedPre = null;
            editor = null;
        }
    }

    /**
     * Reads the preferences again from appContext. Only the String overloads call it, so the other
     * methods depend on the handles already cached.
     */
    private synchronized static void refresh() {
        if (appContext != null) {
            sharedPre = appContext.getSharedPreferences("custom_sharepref", Context.MODE_PRIVATE);
            editor = sharedPre.edit();
        } else {
            sharedPre = null;
            editor = null;
        }
    }

    /**
     * A String argument resolves to this overload rather than the Object one, so the value is
     * stored as plain text, not as quoted JSON.
     */
    public synchronized static void setPreferences(String key, String value) {
        refresh();
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * A missing key gives defaultValue, but with no context the result is null rather than
     * defaultValue.
     */
    public static String getPreferences(String key, String defaultValue) {
        refresh();
        if (sharedPre != null)
            return sharedPre.getString(key, defaultValue);
        else
            return null;
    }

    /**
     * A missing key reads as the empty string.
     */
    public static String getPreferences(String key) {
        refresh();
        if (sharedPre != null)
            return sharedPre.getString(key, "");
        else
            return null;
    }

    public synchronized static void setPreferences(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * SharedPreferences throws ClassCastException when a key was written with a different type.
     * Each key must be read with the overload that wrote it, so int and long keys are not
     * interchangeable.
     */
    public static boolean getPreferences(String key, boolean defaultValue) {
        if (sharedPre != null)
            return sharedPre.getBoolean(key, defaultValue);
        else
            return false;
    }

    public synchronized static void setPreferences(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }


    /**
     * Decodes JSON written by the Object setter back into a list of string maps.
     */
    public synchronized static List<HashMap<String, String>> getHashMapListPreferences(String key) {
        if (sharedPre != null) {
            Gson gson = new Gson();
            // The string "0" is the default for an absent key and is turned into null. A stored
            // value that is exactly "0" is also returned as null.
            String json = sharedPre.getString(key, String.valueOf(0));
            if (json.equals("0"))
                return null;
            Type type = new TypeToken<List<HashMap<String, String>>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else
            return null;
    }


    /**
     * Uses the same scheme as getHashMapListPreferences, decoding a map from string keys to
     * WBVideoModel.
     */
    public synchronized static Map<String, WBVideoModel> getVideoModelPreferences(String key) {
        if (sharedPre != null) {
            Gson gson = new Gson();
            String json = sharedPre.getString(key, String.valueOf(0));
            if (json.equals("0"))
                return null;
            Type type = new TypeToken<Map<String, WBVideoModel>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else
            return null;
    }

    /**
     * Serializes any object to JSON with Gson, which the typed getters in this class decode back.
     */
    public synchronized static void setPreferences(String key, Object value) {
        if (editor != null) {
            Gson gson = new Gson();
            String json = gson.toJson(value);
            editor.putString(key, json);
            editor.commit();
        }
    }

    public static int getPreferences(String key, int defaultValue) {
        if (sharedPre != null)
            return sharedPre.getInt(key, defaultValue);
        else
            return 0;
    }

    /**
     * Decodes a WBConfirmModel from JSON written by the Object setter. A missing key is passed to
     * Gson as the empty string.
     */
    public static WBConfirmModel getWrapUserPreferences(String key) {
        if (sharedPre != null) {
            Gson gson = new Gson();
            String json = sharedPre.getString(key, "");
            return gson.fromJson(json, WBConfirmModel.class);
        } else
            return null;
    }

    /**
     * Decodes a WBChildInfoModel the same way, with a missing key also passed to Gson as the empty
     * string.
     */
    public static WBChildInfoModel getChildPreferences(String key) {
        if (sharedPre != null) {
            Gson gson = new Gson();
            String json = sharedPre.getString(key, "");
            return gson.fromJson(json, WBChildInfoModel.class);
        } else
            return null;
    }

    public synchronized static void setPreferences(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static long getPreferences(String key, long defaultValue) {
        if (sharedPre != null)
            return sharedPre.getLong(key, defaultValue);
        else
            return 0L;
    }

    public synchronized static void setPreferences(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public static float getPreferences(String key, float defaultValue) {
        if (sharedPre != null)
            return sharedPre.getFloat(key, defaultValue);
        else
            return 0f;
    }

    // doubles are stored as their raw long bits
    public synchronized static void setPreferences(String key, double value) {
        if (editor != null) {
            editor.putLong(key, Double.doubleToRawLongBits(value));
            editor.commit();
        }
    }

    /**
     * The default is converted to its bit pattern, so a missing key decodes back to exactly
     * defaultValue; for example, 1.5 comes back as 1.5.
     */
    public static double getPreferences(String key, double defaultValue) {
        if (sharedPre != null)
            return Double.longBitsToDouble(sharedPre.getLong(key, Double.doubleToRawLongBits(defaultValue)));
        else
            return 0;
    }

    /**
     * Deletes the key and commits at once. It uses the cached editor, so it does nothing before
     * init.
     */
    public synchronized static void removePreferences(String key) {
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

}
