package es.zenlato.smartairapp.webservice.master.version;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirResponse;

import org.json.JSONObject;

/**
 * Respuesta del servicio web para de obtención de la versión de Master Data. <br/>
 * Los datos deolveter se acceden con el método <code>getData()</code>.
 */
public class MasterDataVersionServiceResponse extends BaseLGSmartAirResponse {

	public MasterDataVersionServiceResponse(BaseLGSmartAirResponse response){
		
		// Any non-null data counts as success, whatever the HTTP status was. The status code is
		// copied only when there is no data.
		if(response != null && response.getData() != null){
			try{
				this.setData((JSONObject) response.getData());
				this.setSuccess(true);
			}catch(Exception e){
				// This is reached when the data is not a JSONObject. The base response's success
				// flag and message are kept.
				this.setSuccess(response.isSuccess());
				this.setErrorMessage(response.getErrorMessage());
			}
		}else{
		    this.setSuccess(false);
		    if(response != null){
			    this.setErrorMessage( response.getErrorMessage() );
			    this.setResponseCode(response.getResponseCode());
		    }
		}
	}

}
