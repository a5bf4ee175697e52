/*
 * Abstract base for service responses: carries an optional request id and helpers that render
 * strings and booleans as XML text.
 */
package com.zenmeren.commons.webservice;

public abstract class BaseServiceResponse {

	private Integer idRequest;

	protected String formatXMLString(String value) {
		return value;
	}
	protected String formatXMLBoolean(boolean value) {
		return (value ? "true" : "false");
	}



	public Integer getIdRequest() {
		return this.idRequest;
	}
	public void setIdRequest(Integer idRequest) {
		this.idRequest = idRequest;
	}
}
