/*
 * Stores typed values under string keys in a private preferences file, and byte arrays as files in
 * the app's private files directory. Every save goes through commit, which writes before it
 * returns. The Long, Integer and Float getters return null when the key is absent, so a stored
 * zero is never mistaken for a missing value. String lists are kept as one string, with a comma
 * after each element. The constructor registers the new instance for getCurrent, so one must be
 * built before getCurrent is called.
 */
package com.zenmeren.commons;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmeren.commons.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Almacén de la aplicación sobre SharedPreferences propias (no las de por defecto, que
 * BasePreferencesFragment borra) y ficheros privados para los datos binarios.
 */
public class BaseApplicationCache {

	private static final String PREFERENCES_NAME = "BaseApplicationCache";

	/**
	 * La última instancia construida.
	 */
	private static BaseApplicationCache currentCache;

	private Context context;
	private SharedPreferences preferences;

	public BaseApplicationCache(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		currentCache = this;
	}

	public static BaseApplicationCache getCurrent() {
		return currentCache;
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * Null cuando la clave no existe.
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public void saveLong(String key, Long value) {
		// The value is unboxed, so passing null throws NullPointerException; the other save
		// methods behave the same way, and removeKey is the way to clear a key.
		preferences.edit().putLong(key, value).commit();
	}

	public Long getLong(String key) {
		return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
	}

	public void saveInt(String key, Integer value) {
		preferences.edit().putInt(key, value).commit();
	}

	public Integer getInt(String key) {
		return preferences.contains(key) ? preferences.getInt(key, 0) : null;
	}

	public void saveFloat(String key, Float value) {
		preferences.edit().putFloat(key, value).commit();
	}

	public Float getFloat(String key) {
		return preferences.contains(key) ? preferences.getFloat(key, 0f) : null;
	}

	public void saveBoolean(String key, Boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public Boolean getBoolean(String key, Boolean defaultValue) {
		// A missing key returns defaultValue, unlike the other getters. The false passed to
		// getBoolean is not reached, because contains has already confirmed the key.
		return preferences.contains(key) ? preferences.getBoolean(key, false) : defaultValue;
	}

	public void removeKey(String key) {
		preferences.edit().remove(key).commit();
	}

	/**
	 * Cada elemento se guarda seguido de ",".
	 */
	public void saveStringArray(String key, ArrayList<String> list) {
		// Example: [a, b] is saved as "a,b,". An element that holds a comma reads back as several
		// elements, and an empty element is lost.
		StringBuilder value = new StringBuilder();
		for (String element : list) {
			value.append(element).append(",");
		}
		saveString(key, value.toString());
	}

	/**
	 * Null cuando la clave no existe.
	 */
	public ArrayList<String> getStringArray(String key) {
		String value = getString(key);
		if (value == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		// split drops trailing empty strings and the length check drops any others, so a saved
		// empty list ("") reads back as an empty list rather than null.
		for (String element : value.split(",")) {
			if (element.length() > 0) {
				list.add(element);
			}
		}
		return list;
	}

	public void saveFile(String name, byte[] content) throws IOException {
		// Any existing file with this name is truncated and overwritten, and the stream is closed
		// even when write throws.
		FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), name));
		try {
			fos.write(content);
		} finally {
			fos.close();
		}
	}

	public byte[] loadFile(String name) throws IOException {
		return IOUtils.readFile(new File(context.getFilesDir(), name));
	}
}
