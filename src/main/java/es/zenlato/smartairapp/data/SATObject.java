/*
 * Holds one SAT record with name, province, email, address, CP, telephone, locality, coordinates
 * and id, and converts it to and from JSON with Gson. The JSON keys are exactly the Java field
 * names, such as "SATName" or "Latitude", so renaming a field changes the stored or received
 * format.
 */
package es.zenlato.smartairapp.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SATObject {

	private String SATName;
	private String SATProvence;
	private String SATEmail;

	private String SATAddress;
	private String SATCP;
	private String SATTelephone;
	private String SATLocality;
	/**
	 * Primitive doubles: when the JSON lacks them they read as 0.0 rather than null, and toJson
	 * always writes them.
	 */
	private double Latitude;
	private double Longitude;
	private String id;

	public String getSATName() {
		return SATName;
	}

	public String getSATProvence(){
		return SATProvence;
	} 
	
	public void setSATProvence(String sATProvence) {
		SATProvence = sATProvence;
	}

	public String getSATEmail() {
		return SATEmail;
	}

	public void setSATEmail(String sATEmail) {
		SATEmail = sATEmail;
	}	

	public void setSATName(String sATName) {
		SATName = sATName;
	}

	public String getSATAddress() {
		return SATAddress;
	}

	public void setSATAddress(String sATAddress) {
		SATAddress = sATAddress;
	}

	public String getSATCP() {
		return SATCP;
	}

	public void setSATCP(String sATCP) {
		SATCP = sATCP;
	}

	public String getSATTelephone() {
		return SATTelephone;
	}

	public void setSATTelephone(String sATTelephone) {
		SATTelephone = sATTelephone;
	}

	public String getSATLocality() {
		return SATLocality;
	}

	public void setSATLocality(String sATLocality) {
		SATLocality = sATLocality;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id= id;
	}

	public static Gson getGson() {
		return new GsonBuilder().create();
	}

	/**
	 * Returns null when Gson throws instead of passing the exception on.
	 */
	public String toJson() {
		String json = null;
		try {
			json = getGson().toJson(this);
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * Unlike toJson, lets Gson's parse exceptions reach the caller, and returns null for null or
	 * empty input.
	 */
	public static SATObject fromJson(String json) {
		SATObject sat = getGson().fromJson(json, SATObject.class);
		return sat;
	}
}
