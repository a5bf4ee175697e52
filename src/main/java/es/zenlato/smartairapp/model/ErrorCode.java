/*
 * Plain data record for an error code, converted to and from JSON with Gson. Each field uses a
 * JSON key of the same name, except errorDescription. fromJSON parses into a new instance and
 * ignores the receiver, which is why callers write new ErrorCode().fromJSON(s). A failed parse or
 * write prints the stack trace and returns null.
 */
package es.zenlato.smartairapp.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ErrorCode {
	private String code;
	private String family;
	private String cause;
	/**
	 * Reads and writes the JSON key error_description instead of the field name.
	 */
	@SerializedName("error_description")
	private String errorDescription;
	private String file;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * A new Gson with default settings is built on each call, so fields that are null are left out
	 * of toJSON output.
	 */
	public static Gson getGson(){
		return new GsonBuilder().create();
	}

	public ErrorCode fromJSON(String jsonString){
		ErrorCode errorCodeResult;
		try {
			Gson gson = getGson();
			errorCodeResult = gson.fromJson(jsonString, ErrorCode.class);
		} catch (Exception e){
			e.printStackTrace();
			errorCodeResult = null;
		}
		return errorCodeResult;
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
