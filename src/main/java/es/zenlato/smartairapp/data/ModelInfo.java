/*
 * Holds a model's name, family and seven URL strings, and converts itself to and from JSON with
 * Gson. toJson serializes every field by reflection and returns null if Gson throws. fromJson
 * parses into a temporary instance and copies all nine fields onto this one, so the object is
 * updated in place rather than replaced.
 */
package es.zenlato.smartairapp.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ModelInfo {
	
	private String modelName;
	private String family;
	private String url_ee;
	private String url_ce;
	private String url_ft;
	private String url_mi;
	private String url_ms;
	private String url_mu;
	private String url_pdb;
	
	

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getUrl_ce() {
		return url_ce;
	}

	public void setUrl_ce(String url_ce) {
		this.url_ce = url_ce;
	}

	public String getUrl_ft() {
		return url_ft;
	}

	public void setUrl_ft(String url_ft) {
		this.url_ft = url_ft;
	}

	public String getUrl_mi() {
		return url_mi;
	}

	public void setUrl_mi(String url_mi) {
		this.url_mi = url_mi;
	}

	public String getUrl_ms() {
		return url_ms;
	}

	public void setUrl_ms(String url_ms) {
		this.url_ms = url_ms;
	}

	public String getUrl_mu() {
		return url_mu;
	}

	public void setUrl_mu(String url_mu) {
		this.url_mu = url_mu;
	}

	public String getUrl_pdb() {
		return url_pdb;
	}

	public void setUrl_pdb(String url_pdb) {
		this.url_pdb = url_pdb;
	}

	/**
	 * Builds a new Gson with default settings on each call, so null fields are left out of the
	 * JSON text.
	 */
	public static Gson getGson() {
		return new GsonBuilder().create();
	}

	public String toJson() {
		String json = null;
		try {
			json = getGson().toJson(this);
		} catch (Exception e) {
		}
		return json;
	}
	  
	/**
	 * Uses a plain Gson, which has the same default settings as getGson; parse exceptions are
	 * swallowed here.
	 */
	public void fromJson(String json) {

		ModelInfo temp = null;
		try {
			temp = new Gson().fromJson(json, ModelInfo.class);
			
		} catch (Exception e) {
		}
		// For null, empty or malformed text, temp stays null and every current field keeps its
		// value; otherwise all fields are overwritten, including with nulls absent from the JSON.
		if (temp!=null){
			modelName = temp.getModelName();
			family = temp.getFamily();
			url_ee = temp.getUrl_ee();
			url_ce = temp.getUrl_ce();
			url_ft = temp.getUrl_ft();
			url_mi = temp.getUrl_mi();
			url_ms = temp.getUrl_ms();
			url_mu = temp.getUrl_mu();
			url_pdb = temp.getUrl_pdb();
			
		}
		 

		 
		
	}

	public String getUrl_ee() {
		return url_ee;
	}

	public void setUrl_ee(String url_ee) {
		this.url_ee = url_ee;
	}
	
	

}
