/*
 * Office record mapped to JSON keys in snake_case, with every field kept as a string; the
 * coordinates are not parsed into numbers. Each conversion builds a new default Gson. fromJSON
 * ignores the object it is called on and returns a separate instance.
 */
package es.zenlato.smartairapp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * An office of the master data. Coordinates come as text.
 */
public class Office {
	private String name;
	private String code;
	@SerializedName("office_type_id")
	private String officeTypeId;
	@SerializedName("office_type")
	private String officeType;
	private String address;
	@SerializedName("postal_code")
	private String postalCode;
	private String locality;
	private String province;
	private String phone;
	private String email;
	/**
	 * Kept as text, so a value such as "40.4" passes through unchanged. Callers convert it
	 * themselves before using it on a map.
	 */
	@SerializedName("location_latitude")
	private String locationLatitude;
	@SerializedName("location_longitude")
	private String locationLongitude;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getOfficeTypeId() {
		return officeTypeId;
	}

	public String getOfficeType() {
		return officeType;
	}

	public String getAddress() {
		return address;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getLocality() {
		return locality;
	}

	public String getProvince() {
		return province;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getLocationLatitude() {
		return locationLatitude;
	}

	public String getLocationLongitude() {
		return locationLongitude;
	}

	/**
	 * A new default Gson is built on each call: nulls are not serialized, and unknown JSON keys
	 * are ignored.
	 */
	public static Gson getGson(){
		return new GsonBuilder().create();
	}

	/**
	 * Returns a new object, or null when parsing throws.
	 */
	public Office fromJSON(String jsonString){
		Office officeResult;
		try {
			// Any exception, malformed JSON included, is printed and turned into null, so callers
			// must check the result.
			officeResult = getGson().fromJson(jsonString, Office.class);
		} catch (Exception e){
			e.printStackTrace();
			officeResult = null;
		}
		return officeResult;
	}

	public String toJSON(){
		return getGson().toJson(this);
	}
}
