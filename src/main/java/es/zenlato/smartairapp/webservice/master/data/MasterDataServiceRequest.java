package es.zenlato.smartairapp.webservice.master.data;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirRequest;

/**
 * Petición para el servicio web de obtención de Master Data
 */
public class MasterDataServiceRequest extends BaseLGSmartAirRequest {

    public MasterDataServiceRequest( String authorizationToken ){
    
    }
    
    /**
     * This is empty because the service is a GET, and no body is sent for GET requests.
     */
    @Override
    public String getJSON(){
        return "";
    }

}
