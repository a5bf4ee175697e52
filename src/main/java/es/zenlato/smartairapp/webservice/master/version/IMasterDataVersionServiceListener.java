package es.zenlato.smartairapp.webservice.master.version;

/**
 * Interface que deberán implementar las clases que deseen asignarse como listener para los eventos de MasterDataVersionService
 */
public interface IMasterDataVersionServiceListener {

    /**
     * Acción a realizar cuando se finalice la ejecución del servicio web de Master Data Version
     * @param response
     */
    public void onMasterDataVersionServiceFinished(MasterDataVersionServiceResponse response);
    
}
