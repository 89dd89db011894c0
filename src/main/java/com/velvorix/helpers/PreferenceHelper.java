/*
 * Reads and writes values in named private SharedPreferences files, storing objects and string
 * lists as Gson JSON strings under a key. Every call reopens the file by name through the given
 * Context, so instances hold no state and any instance sees the writes of the others. Writes use
 * apply(), which updates the in-memory copy at once and saves to disk in the background, so a read
 * right after a put sees the new value. Missing keys read as false, an empty string or 0 for the
 * primitive getters.
 */
package com.velvorix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed reads and writes over named SharedPreferences files; objects and lists are kept as Gson
 * JSON. Absent objects and lists read as null.
 */
public class PreferenceHelper {

    /**
     * One Gson instance is shared by every instance of this class, and Gson may be used from
     * several threads for toJson and fromJson.
     */
    private static final Gson gson = new Gson();

    private SharedPreferences file(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBooleanPreference(Context context, String name, String key, boolean value) {
        file(context, name).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanPreference(Context context, String name, String key) {
        return file(context, name).getBoolean(key, false);
    }

    public void putStringPreference(Context context, String name, String key, String value) {
        file(context, name).edit().putString(key, value).apply();
    }

    public String getStringPreference(Context context, String name, String key) {
        // Because putObject and saveArrayList store through putStringPreference, their JSON can
        // also be read here as a raw string.
        return file(context, name).getString(key, "");
    }

    public void putIntegerPreference(Context context, String name, String key, int value) {
        file(context, name).edit().putInt(key, value).apply();
    }

    public int getIntegerPreference(Context context, String name, String key) {
        return file(context, name).getInt(key, 0);
    }

    public void putObject(Context context, String name, String key, Object value) {
        putStringPreference(context, name, key, gson.toJson(value));
    }

    public <T> T getObject(Context context, String name, String key, Class<T> type) {
        // A missing key passes null to fromJson, which returns null, so an absent object reads as
        // null instead of throwing.
        return gson.fromJson(file(context, name).getString(key, null), type);
    }

    public void removePreference(Context context, String name, String key) {
        file(context, name).edit().remove(key).apply();
    }

    /**
     * This method and getArrayList take key before name, unlike the other methods; swapping the
     * two arguments writes to a different file.
     */
    public void saveArrayList(Context context, List<String> list, String key, String name) {
        putStringPreference(context, name, key, gson.toJson(list));
    }

    public ArrayList<String> getArrayList(Context context, String key, String name) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an
        // ArrayList of String rather than a raw list.
        return gson.fromJson(file(context, name).getString(key, null), new TypeToken<ArrayList<String>>() {}.getType());
    }
}
