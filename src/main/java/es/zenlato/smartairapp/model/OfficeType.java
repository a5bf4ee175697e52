package es.zenlato.smartairapp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A type of office of the master data.
 */
public class OfficeType {
	private String id;
	private String name;

	public static Gson getGson(){
		return new GsonBuilder().create();
	}

	/**
	 * Returns a new object, or null when parsing throws.
	 */
	public OfficeType fromJSON(String jsonString){
		OfficeType result;
		try {
			result = getGson().fromJson(jsonString, OfficeType.class);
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
