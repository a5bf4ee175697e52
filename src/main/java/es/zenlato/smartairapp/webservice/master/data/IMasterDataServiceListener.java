package es.zenlato.smartairapp.webservice.master.data;

/**
 * Interface que deberán implementar las clases que deseen asignarse como listener para los eventos de MasterDataService
 */
public interface IMasterDataServiceListener {

    /**
     * Acción a realizar cuando se finalice la ejecución del servicio web de Master Data
     * @param response
     */
    public void onMasterDataServiceFinished(MasterDataServiceResponse response);
    
}
