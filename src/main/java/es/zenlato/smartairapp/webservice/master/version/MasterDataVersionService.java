package es.zenlato.smartairapp.webservice.master.version;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirResponse;
import es.zenlato.smartairapp.utils.StaticResources;
import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirService;

/**
 * Servicio para obtener la versión de los datos maestros
 */
public class MasterDataVersionService extends BaseLGSmartAirService {

    /** El listener interesado en la finalización de este servicio */
    private IMasterDataVersionServiceListener masterDataVersionListener;

    public MasterDataVersionService(){
        super( /* id */ "MASTER_DATA_VERSION_SERVICE", /* saveToCache */ true);
        // With base URL B, the GET goes to "B/master-data-version/?".
        this.setServiceUrl(mBaseURLService + "/" + StaticResources.WS_MASTER_DATA_VERSION);
    }

    /**
     * Método para solicitar el servicio web
     * @param request La petición al servicio
     * @param loginListener El listener interesado
     */
    public void getMasterDataVersionAsync(MasterDataVersionServiceRequest request, IMasterDataVersionServiceListener loginListener){
        // Only one listener is kept. A second call replaces it, so a reply still in flight is
        // delivered to the newest listener.
        masterDataVersionListener = loginListener;
        processServiceRequest( request);
    }
    
    @Override
    public void processServiceResponse(BaseLGSmartAirResponse response) {
        // This runs on the request thread. With no listener the result is dropped.
        if(masterDataVersionListener != null){
            this.masterDataVersionListener.onMasterDataVersionServiceFinished(new MasterDataVersionServiceResponse(response));
        }
    }

    @Override
    public boolean isPost() {
        return false;
    }
    
}
