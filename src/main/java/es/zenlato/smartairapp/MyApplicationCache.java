/*
 * Lazy singleton over BaseApplicationCache that stores lists of JSON object strings under fixed
 * keys, plus one auth token string. Each list is read back as one stored string and split by
 * jsonStringToList in the getStringArray override. The instance is built with
 * MyApplication.getInstance() as its context, so it works only after MyApplication.onCreate has
 * set that.
 */
package es.zenlato.smartairapp;

import android.content.Context;

import com.zenmeren.commons.BaseApplicationCache;

import java.util.ArrayList;

public class MyApplicationCache extends BaseApplicationCache {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static MyApplicationCache _instance;

	private static final String LG_SMART_AIR_ERROR_CODES        = "LG_SMART_AIR_ERROR_CODES";
	private static final String LG_SMARTAIR_MODEL_INFOS         = "LG_SMARTAIR_MODEL_INFOS";
	private static final String LG_SMARTAIR_OFFICES             = "LG_SMARTAIR_OFFICES";
	private static final String LG_SMARTAIR_OFFICE_TYPES        = "LG_SMARTAIR_OFFICE_TYPES";
	private static final String LG_SMARTAIR_USER_TYPES          = "LG_SMARTAIR_USER_TYPES";
	private static final String LG_SMARTAIR_APP_INFOS           = "LG_SMARTAIR_APP_INFOS";
	private static final String LG_SMARTAIR_USER_AUTH_TOKEN     = "LG_SMARTAIR_USER_AUTH_TOKEN";

	private MyApplicationCache(Context context) {
		super(context);
	}

	public static MyApplicationCache getInstance() {
		if (_instance == null) {
			_instance = new MyApplicationCache(MyApplication.getInstance());
		}
		return _instance;
	}

	/**
	 * Splits on "}," and puts back the "}" that the split removed. For example, "{a:1},{b:2},"
	 * gives pieces "{a:1" and "{b:2}" (the trailing empty piece is dropped), which become "{a:1}"
	 * and "{b:2}". Empty pieces are skipped, and null or empty input gives an empty list.
	 */
	protected static ArrayList<String> jsonStringToList(String jsonString) {
		ArrayList<String> list = new ArrayList<String>();

		if (jsonString != null && jsonString.length() > 0) {
			String[] pieces = jsonString.split("\\},");
			for (String aPiece : pieces) {
				if (aPiece.length() != 0) {
					list.add(aPiece.concat("}"));
				}
			}
		}

		return list;
	}

	/**
	 * A null list is ignored, so the previously stored value stays as it is. The same holds for
	 * each save method below.
	 */
	public void saveErrorCodesArrayList(ArrayList<String> list) {
		if (list != null)
			saveStringArray(LG_SMART_AIR_ERROR_CODES, list);
	}

	public ArrayList<String> getErrorCodesAsStringArrayList() {
		return getStringArray(LG_SMART_AIR_ERROR_CODES);
	}

	public void saveModelInfosArrayList(ArrayList<String> list) {
		if (list != null)
			saveStringArray(LG_SMARTAIR_MODEL_INFOS, list);
	}

	public ArrayList<String> getModelInfosAsStringArrayList() {
		return getStringArray(LG_SMARTAIR_MODEL_INFOS);
	}

	public void saveOfficesArrayList(ArrayList<String> list) {
		if (list != null)
			saveStringArray(LG_SMARTAIR_OFFICES, list);
	}

	public ArrayList<String> getOfficesAsStringArrayList() {
		return getStringArray(LG_SMARTAIR_OFFICES);
	}

	public void saveOfficeTypesArrayList(ArrayList<String> list) {
		if (list != null)
			saveStringArray(LG_SMARTAIR_OFFICE_TYPES, list);
	}

	public ArrayList<String> getOfficeTypesAsStringArrayList() {
		return getStringArray(LG_SMARTAIR_OFFICE_TYPES);
	}

	public void saveSmartAirUserTypesArrayList(ArrayList<String> list) {
		if (list != null)
			saveStringArray(LG_SMARTAIR_USER_TYPES, list);
	}

	public ArrayList<String> getSmartAirUserTypesAsStringArrayList() {
		return getStringArray(LG_SMARTAIR_USER_TYPES);
	}

	public void saveAppInfosArrayList(ArrayList<String> list) {
		if (list != null)
			saveStringArray(LG_SMARTAIR_APP_INFOS, list);
	}

	public ArrayList<String> getAppInfosAsStringArrayList() {
		return getStringArray(LG_SMARTAIR_APP_INFOS);
	}

	/**
	 * Returns null when the key has nothing stored, and an empty list when the stored string is
	 * empty, so callers can tell "never saved" apart from "saved empty".
	 */
	@Override
	public ArrayList<String> getStringArray(String key) {
		ArrayList<String> list;
		String value = getString(key);
		if (value == null) {
			list = null;
		} else {
			list = jsonStringToList(value);
		}
		return list;
	}

	/**
	 * Stored under its own fixed key, so a later save overwrites the earlier token.
	 */
	public void saveAuthToken(String token) {
		saveString(LG_SMARTAIR_USER_AUTH_TOKEN, token);
	}

	public String getAuthToken() {
		return getString(LG_SMARTAIR_USER_AUTH_TOKEN);
	}
}
