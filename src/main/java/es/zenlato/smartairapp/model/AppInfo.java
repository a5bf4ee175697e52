/*
 * Holds no fields of its own and converts to and from JSON with a default Gson. fromJSON returns a
 * new instance and leaves the receiver unchanged. Both conversions print the stack trace and
 * return null when Gson throws.
 */
package es.zenlato.smartairapp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppInfo {
	public static Gson getGson(){
		return new GsonBuilder().create();
	}

	public AppInfo fromJSON(String jsonString){
		AppInfo appInfoResult;
		try {
			Gson gson = getGson();
			appInfoResult = gson.fromJson(jsonString, AppInfo.class);
		} catch (Exception e){
			e.printStackTrace();
			appInfoResult = null;
		}
		return appInfoResult;
	}

	public String toJSON(){
		String jsonString;
		try {
			Gson gson = getGson();
			jsonString = gson.toJson(this);
		} catch (Exception e){
			e.printStackTrace();
			jsonString = null;
		}
		return jsonString;
	}
}
