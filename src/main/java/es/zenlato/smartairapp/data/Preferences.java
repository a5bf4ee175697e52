/*
 * Stores app state in Android SharedPreferences: the user and the selected model as JSON strings,
 * a plain model name, cached model-name and province lists as JSON array text, their refresh
 * timestamps and a master-data version. The values are spread over four preference files:
 * PREFS_AIR_SERVICE for the user, model name and model info; MODEL_INFO for the model-name list
 * and its timestamp; SAT_INFO for provinces and their timestamp; and MASTER_DATA_VERSION for the
 * version. Every save ends in commit, which writes to disk synchronously before returning. Readers
 * return null, or -1 for timestamps, when nothing is stored.
 */
package es.zenlato.smartairapp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.amazonaws.util.json.JSONArray;
import com.amazonaws.util.json.JSONException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class Preferences {
	
	/**
	 * Name of the main preferences file; PREFS_MODEL_INFO and PREFS_MASTER_DATA_VERSION below
	 * serve both as file names and as keys, and PREFS_SAT_INFO only as a file name.
	 */
	public static final String PREFS_AIR_SERVICE_APP = "PREFS_AIR_SERVICE";
	public static final String PREFS_USER_INFO = "USER_INFO";
	public static final String PREFS_MODEL_NAME = "MODEL_NAME";
	public static final String PREFS_MODEL_INFO = "MODEL_INFO";
	public static final String PREFS_SAT_INFO = "SAT_INFO";
	public static final String PREFS_MODELS_NAMES_ARRAY = "MODELS_NAMES_ARRAY";
	public static final String PREFS_MASTER_DATA_VERSION = "MASTER_DATA_VERSION";

	
	/**
	 * Keys of the list refresh timestamps and of the province list, read and written in the
	 * MODEL_INFO and SAT_INFO files.
	 */
	public static final String PREF_MODEL_NAME_LIST_TIMESTAMP = "MODEL_NAMES_LIST_UPDATED_AT";
	public static final String PREF_PROVINCE_LIST_TIMESTAMP = "PROVINCE_LIST_UPDATED_AT";
	public static final String PREF_PROVINCE_NAMES = "PROVINCE";

	public final static void saveUser(Context context, UserInfo user) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_AIR_SERVICE_APP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// Passing null deletes the stored user, so getUser returns null afterwards.
		if (user == null) {
			editor.remove(PREFS_USER_INFO);
		} else {
			editor.putString(PREFS_USER_INFO, user.toJson());
		}
		editor.commit();
	}

	public static UserInfo getUser(Context context) {
		
		UserInfo user = null;
		SharedPreferences sp = context.getSharedPreferences(PREFS_AIR_SERVICE_APP,
				Context.MODE_PRIVATE);
		String json = sp.getString(PREFS_USER_INFO, null);

		// If fromJson throws JsonSyntaxException, the UserInfo created here is still returned in
		// whatever state fromJson left it, not null.
		if (json != null) {
			try {
				user = new UserInfo();
				user.fromJson(json);
			} catch (JsonSyntaxException ignored) {
			}
		}
		return user;

	}

	public final static void saveModelName(Context context, String model) {

		SharedPreferences sp = context.getSharedPreferences(PREFS_AIR_SERVICE_APP,
				Context.MODE_PRIVATE);

		Editor editor = sp.edit();

		// Null and empty names both remove the key, so getModelName then returns null rather than
		// "".
		if (TextUtils.isEmpty(model)) {
			editor.remove(PREFS_MODEL_NAME);
		} else {
			editor.putString(PREFS_MODEL_NAME, model);
		}
		editor.commit();
	}

	public static String getModelName(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(PREFS_AIR_SERVICE_APP,
				Context.MODE_PRIVATE);
		String model = sp.getString(PREFS_MODEL_NAME, null);
		return model;

	}
	
	/**
	 * False when no user is stored.
	 */
	public static Boolean isUserAuthorized(Context context) {
		UserInfo user = getUser(context);
		return user != null && user.isAuthorized();
	}
	
	/**
	 * The type of a user that chose none, -1, when no user is stored.
	 */
	public static int getUserType(Context context) {
		UserInfo user = getUser(context);
		return user == null ? -1 : user.getSmartAirUserTypeId();
	}
	
	public static String getProvencePreference(Context context) {
		UserInfo user = getUser(context);
		String provence = null;
		// Null both when no user is stored and when the stored user has no province.
		if (user != null){
			provence = user.getProvince();
		}
		return provence;
	}
	
	public final static void saveModelInfo(Context context, es.zenlato.smartairapp.model.ModelInfo model) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_AIR_SERVICE_APP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// Saved under the MODEL_INFO key inside the main file, not in the separate MODEL_INFO file
		// that holds the name list.
		if (model == null) {
			editor.remove(PREFS_MODEL_INFO);
		} else {
			editor.putString(PREFS_MODEL_INFO, model.toJSON());
		}
		editor.commit();
	}

	public final static void saveLastModelInfoListTimestamp(Context context, long timestamp) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_MODEL_INFO,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Only positive timestamps are written; zero or negative keeps the previous value, so the
		// -1 default from the getter always means never saved.
		if (timestamp > 0) {
			editor.putLong(PREF_MODEL_NAME_LIST_TIMESTAMP, timestamp);
		}
		editor.commit();
	}

	public static long getLastModelInfoListTimestamp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_MODEL_INFO,
				Context.MODE_PRIVATE);
		long timeStamp = sp.getLong(PREF_MODEL_NAME_LIST_TIMESTAMP, -1);
		return timeStamp;
	}
	// Province
	public final static void saveLastProvinceListTimestamp(Context context, long timestamp) {
		// Same rule as the model-list timestamp, kept in the SAT_INFO file.
		SharedPreferences sp = context.getSharedPreferences(PREFS_SAT_INFO,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		
		if (timestamp > 0) {
			editor.putLong(PREF_PROVINCE_LIST_TIMESTAMP, timestamp);
		}
		editor.commit();
	}

	public static long getLastProvenceListTimestamp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_SAT_INFO,
				Context.MODE_PRIVATE);
		long timeStamp = sp.getLong(PREF_PROVINCE_LIST_TIMESTAMP, -1);
		return timeStamp;
	}
	

	
	
	// End province

	public static es.zenlato.smartairapp.model.ModelInfo getModel(Context context) {
		es.zenlato.smartairapp.model.ModelInfo model = null;
		SharedPreferences sp = context.getSharedPreferences(PREFS_AIR_SERVICE_APP,
				Context.MODE_PRIVATE);
		String json = sp.getString(PREFS_MODEL_INFO, null);

		if (json != null) {
			try {
				model = new es.zenlato.smartairapp.model.ModelInfo();
				// The object returned by fromJSON is the one kept, replacing the empty instance
				// created just above.
				model = model.fromJSON(json);
			} catch (JsonSyntaxException ignored) {
			}
		}
		return model;
	}
	
	public static void saveModelsNamesInPreferences(Context context, JSONArray modelsNames) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_MODEL_INFO,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// A null array leaves the previously saved list in place; otherwise the array is stored as
		// its JSON text.
		if (modelsNames != null) {
			editor.putString(PREFS_MODELS_NAMES_ARRAY, modelsNames.toString());
		}
		editor.commit();
	}
	// start provinces
	public static void saveProvincesNamesInPreferences(Context context, JSONArray provinceNames) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_SAT_INFO,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// Same handling as the model-name list, in the SAT_INFO file under the PROVINCE key.
		if (provinceNames != null) {
			editor.putString(PREF_PROVINCE_NAMES, provinceNames.toString());
		}
		editor.commit();
	}
	//end provinces
	
	public static ArrayList<String> getArrayOfModelsNames(Context context) {
		ArrayList<String> modelsNames = null;
		SharedPreferences sp = context.getSharedPreferences(PREFS_MODEL_INFO,
				Context.MODE_PRIVATE);
		String pref = sp.getString(PREFS_MODELS_NAMES_ARRAY, null);
		if (pref == null) {
			return modelsNames;
		}
		JSONArray jsonArray;
		// If the stored text is not a JSON array the method returns null; if reading an element
		// fails partway, the entries added so far are returned.
		try {
			jsonArray = new JSONArray(pref);

			if (jsonArray != null) {
				modelsNames = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					modelsNames.add(jsonArray.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return modelsNames;
	}
	
	//start provinces
	public static ArrayList<String> getArrayOfProvincesNames(Context context) {
		ArrayList<String> provinceNames = null;
		SharedPreferences sp = context.getSharedPreferences(PREFS_SAT_INFO,
				Context.MODE_PRIVATE);
		// Mirrors getArrayOfModelsNames, reading the province list from the SAT_INFO file.
		String pref = sp.getString(PREF_PROVINCE_NAMES, null);
		if (pref == null) {
			return provinceNames;
		}
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(pref);

			if (jsonArray != null) {
				provinceNames = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					provinceNames.add(jsonArray.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provinceNames;
	}
	//end provinces
	
	public final static void saveLastMasterDataVersion(Context context, String version) {

		// The version has its own preferences file and is stored there under a key with the same
		// name; null or empty removes it.
		SharedPreferences sp = context.getSharedPreferences(PREFS_MASTER_DATA_VERSION,
				Context.MODE_PRIVATE);

		Editor editor = sp.edit();

		if (TextUtils.isEmpty(version)) {
			editor.remove(PREFS_MASTER_DATA_VERSION);
		} else {
			editor.putString(PREFS_MASTER_DATA_VERSION, version);
		}
		editor.commit();
	}

	public static String getLastMasterDataVersion(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(PREFS_MASTER_DATA_VERSION,
				Context.MODE_PRIVATE);
		// Null when no version has been saved or the last save passed an empty value.
		return sp.getString(PREFS_MASTER_DATA_VERSION, null);

	}

}
