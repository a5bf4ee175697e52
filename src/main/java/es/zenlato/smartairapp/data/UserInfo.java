/*
 * Holds the registration form fields and converts them to and from JSON with Gson. Field names map
 * to JSON keys directly, except last_name and smart_air_user_type_id. fromJson copies fields into
 * the existing object instead of returning a new one, so references the caller already holds see
 * the loaded data.
 */
package es.zenlato.smartairapp.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The user entered in the registration form. The same JSON is stored in Preferences and sent to
 * the web service.
 */
public class UserInfo {

	/** No user type chosen yet */
	private static final int DEFAULT_TYPE = -1;

	private String name;
	/**
	 * Serialized under this key. A JSON that uses "lastName" leaves the field null when read.
	 */
	@SerializedName("last_name")
	private String lastName;
	private String email;
	private String password;
	private String country;
	private String province;
	private String company;
	/**
	 * Gson builds objects through the implicit no-argument constructor, so JSON without this key
	 * keeps -1, the same value setDefaultType restores.
	 */
	@SerializedName("smart_air_user_type_id")
	private int smartAirUserTypeId = DEFAULT_TYPE;
	private boolean authorized;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getSmartAirUserTypeId() {
		return smartAirUserTypeId;
	}

	public void setSmartAirUserTypeId(int smartAirUserTypeId) {
		this.smartAirUserTypeId = smartAirUserTypeId;
	}

	public void setDefaultType() {
		smartAirUserTypeId = DEFAULT_TYPE;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	/**
	 * Every instance field is serialized, password included. The static DEFAULT_TYPE is left out,
	 * and null strings are omitted by Gson's defaults.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * Fills this object from the JSON. JsonSyntaxException reaches the caller.
	 */
	public void fromJson(String json) {
		// Gson returns null for a null or empty string. In that case the check below leaves every
		// field unchanged.
		UserInfo user = new Gson().fromJson(json, UserInfo.class);
		if (user != null) {
			name = user.name;
			lastName = user.lastName;
			email = user.email;
			password = user.password;
			country = user.country;
			province = user.province;
			company = user.company;
			smartAirUserTypeId = user.smartAirUserTypeId;
			authorized = user.authorized;
		}
	}
}
