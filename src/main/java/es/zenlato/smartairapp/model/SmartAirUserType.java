package es.zenlato.smartairapp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A user type of the master data.
 */
public class SmartAirUserType {
	private String id;
	private String name;

	public static Gson getGson(){
		return new GsonBuilder().create();
	}

	/**
	 * Returns a new object, or null when parsing throws.
	 */
	public SmartAirUserType fromJSON(String jsonString){
		SmartAirUserType result;
		try {
			result = getGson().fromJson(jsonString, SmartAirUserType.class);
		} catch (Exception e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public String toJSON(){
		return getGson().toJson(this);
	}
}
