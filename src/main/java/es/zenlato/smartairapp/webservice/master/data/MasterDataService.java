package es.zenlato.smartairapp.webservice.master.data;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirResponse;
import es.zenlato.smartairapp.utils.StaticResources;
import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirService;

/**
 * Servicio para obtener los datos maestros
 */
public class MasterDataService extends BaseLGSmartAirService {

    /** El listener interesado en la finalización de este servicio */
    private IMasterDataServiceListener masterDataListener;

    public MasterDataService(){
        super( /* id */ "MASTER_DATA_SERVICE", /* saveToCache */ true);
        // With base URL B, the GET goes to "B/master-data/?".
        this.setServiceUrl(new StringBuilder(mBaseURLService).append("/").append(StaticResources.WS_MASTER_DATA).toString() );
    }

    /**
     * Método para solicitar el servicio web
     * @param request La petición al servicio
     * @param loginListener El listener interesado
     */
    public void getMasterDataAsync(MasterDataServiceRequest request, IMasterDataServiceListener loginListener){
        // Only one listener is kept. A second call replaces it, so a reply still in flight is
        // delivered to the newest listener.
        masterDataListener = loginListener;
        processServiceRequest( request);
    }
    
    @Override
    public void processServiceResponse(BaseLGSmartAirResponse response) {
        // This runs on the request thread. With no listener the result is dropped.
        if(masterDataListener != null){
            this.masterDataListener.onMasterDataServiceFinished(new MasterDataServiceResponse(response));
        }
    }

    @Override
    public boolean isPost() {
        return false;
    }
    
}
