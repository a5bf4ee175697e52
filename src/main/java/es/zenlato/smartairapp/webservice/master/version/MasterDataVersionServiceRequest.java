package es.zenlato.smartairapp.webservice.master.version;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirRequest;

/**
 * Petición para el servicio web de obtención de la versión de Master Data
 */
public class MasterDataVersionServiceRequest extends BaseLGSmartAirRequest {

    /**
     * This is empty because the service is a GET, so no body is sent.
     */
    @Override
    public String getJSON(){
        return "";
    }

}
