/*
 * Turns a raw service response into an update-user result, which counts as a success only when its
 * data is a JSON object.
 */
package es.zenlato.smartairapp.webservice.user.update;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirResponse;

import org.json.JSONObject;

/**
 * Response of update user data service
 */
public class UpdateUserServiceResponse extends BaseLGSmartAirResponse {

	/**
	 * Constructor
	 * @param baseLGSmartAirResponse Response of request in basic data format
	 */
	public UpdateUserServiceResponse(BaseLGSmartAirResponse baseLGSmartAirResponse) {
		if(baseLGSmartAirResponse!=null && baseLGSmartAirResponse.getData()!=null) {
			try{
				// If the data is not a JSONObject, the cast throws, and the catch keeps the raw
				// success flag and error message instead.
				setData((JSONObject) baseLGSmartAirResponse.getData());
				setSuccess(true);
			} catch (Exception e) {
				setSuccess(baseLGSmartAirResponse.isSuccess());
				setErrorMessage(baseLGSmartAirResponse.getErrorMessage());
			}
		}else{
			// A null response or missing data means failure, and the error details are copied only
			// when a response exists.
			setSuccess(false);
			if(baseLGSmartAirResponse != null){
				setErrorMessage(baseLGSmartAirResponse.getErrorMessage());
				setResponseCode(baseLGSmartAirResponse.getResponseCode());
			}
		}
	}

}
