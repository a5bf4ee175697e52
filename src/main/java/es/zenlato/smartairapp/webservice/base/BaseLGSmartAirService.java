package es.zenlato.smartairapp.webservice.base;

import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;
import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.BaseService;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Servicio común para COLGSmartAir.
 */
public abstract class BaseLGSmartAirService extends BaseService {

    /** Campo JSON que contendrá los datos de respuesta */
    private static String JSON_FIELD_DATA = "data";
    /** Campo JSON en que si su valor es "error" indicará que hubo algún fallo */
    private static String JSON_RESULT_ERROR_VALUE = "error";
    /** Campo JSON que indicará el código de error de la respuesta */
    private static String JSON_FIELD_ERROR_CODE = "code";
    /** Campo JSON que indicará el mensaje de error de la respuesta */
    private static String JSON_FIELD_ERROR_MSG = "message";

    /** Indica si la respuesta del servicio se guardará(true) o no(false) en caché */
    private boolean saveResultToCache;
    /** Url de webservice base para los llamados que se quieran hacer. <br/>
     *  Por defecto, el de   <code>AppSettings</code> */
    protected String mBaseURLService;
    
    /** El propio identificador del servicio */
    private String serviceId;
    
    /**
     * The id is kept here and in the base class. Subclasses build their service URL right after
     * this constructor, so mBaseURLService must already be resolved when it returns.
     */
    public BaseLGSmartAirService(String id, boolean saveResultToCache){
        super(id);
        this.saveResultToCache = saveResultToCache;
        this.serviceId = id;
        
        // If the configured base URL is empty, the fixed URL below is used instead. Each subclass
        // appends its own path to whichever URL is chosen.
        if( StringUtils.isEmpty( AppSettings.getInstance().getCOLGSmartAirWebserviceBaseURL() ))
        	this.mBaseURLService = "http://webservice-test.example/webservice.php";
        else
            this.mBaseURLService = AppSettings.getInstance().getCOLGSmartAirWebserviceBaseURL();
    }
    
    /**
     * Método para procesar una petición al servicio
     * @param request
     */
    protected void processServiceRequest(BaseLGSmartAirRequest request){
        
        // Every call starts a new thread. processServiceResponse and its listeners therefore run
        // off the calling thread, and concurrent requests may finish in any order.
        LGSmartAirServiceThread t = new LGSmartAirServiceThread(request);
        t.start();
        
    }
    
    /**
     * A null response means the request failed before a body was parsed, so only the status code
     * is set. Any non-null object, even an empty one, becomes the data, and success is true only
     * for HTTP 200.
     */
    private void processJSONResponse(JSONObject response, int responseCode){
    	
    	if (response == null) {
    		BaseLGSmartAirResponse wsResponse = new BaseLGSmartAirResponse(null);
    		wsResponse.setResponseCode(responseCode);
            this.processServiceResponse(wsResponse);        	
    	} else {
    		BaseLGSmartAirResponse wsResponse;
    		try {
    			wsResponse = new BaseLGSmartAirResponse();
    			wsResponse.setSuccess(responseCode==HttpStatus.SC_OK);
    			wsResponse.setResponseCode(responseCode);
    			if(response!=null)
    				wsResponse.setData(response);
    			this.processServiceResponse(wsResponse);
    		} catch (Exception e) {
    			// Even if building the response throws, the listener is still called once, with an
    			// empty response.
    			e.printStackTrace();
    			this.processServiceResponse(new BaseLGSmartAirResponse(null));
    		}           	
    	}
    }
    
    public abstract boolean isPost();

    /**
     * Método en el que se procesará la respuesta del servicio para enviársela al listener correspondiente
     * en la respuesta de cada uno de los servicios particulares. 
     * @param response
     */
    public abstract void processServiceResponse(BaseLGSmartAirResponse response);
    
    
    /**
     * Hilo para realizar la petición a COLGSmartAir con el JSON en el postBody
     */
    class LGSmartAirServiceThread extends Thread{

        /** Argumentos de inicialización del Servicio. */
        BaseLGSmartAirRequest request;

        /**
         * 
         * @param request
         */
        public LGSmartAirServiceThread(BaseLGSmartAirRequest request){
            this.request = request;
        }

        public void run(){
        	HttpResponse respuesta = null;
            try{               
                // Having no network is turned into an exception so it reaches the catch below.
                // That reports code -1 through the same path as other failures.
                if(!NetworkUtils.isNetworkAvailable(MyApplication.getInstance().getApplicationContext())){
                    throw new RuntimeException();
                }
            
                // LLAMADA AL SERVICIO
                HttpClient client = HttpClientBuilderManager.buildHttpClient();
                
                // Si la llamada es POST se mete el JSON en el cuerpo de la pelicion
                if(isPost()){
                    HttpPost post = new HttpPost(getServiceUrl());
                    // The request JSON is sent as a UTF-8 body, and the content type names that
                    // same charset.
                    StringEntity entity = new StringEntity( request.getJSON(), HTTP.UTF_8 );
                    entity.setContentType("application/json;charset=UTF-8");
                    post.setEntity(entity);
                    
                    if (request.getHeader() != null) {
                        post.addHeader(request.getHeader());
                        LogUtils.d("[" + BaseLGSmartAirService.this.getId() + "] HEADER " + request.getHeader().getName());
                    }
                    
                    respuesta = client.execute(post);                
                }else{
                // Si la llamada es GET se envía sin parámetros
                    List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
                    // No parameters are sent. Formatting the empty list gives an empty string, so
                    // the URL is the service URL followed by a bare "?".
                    HttpGet get = new HttpGet(getServiceUrl() + "?" + URLEncodedUtils.format(dataToSend, "utf-8"));
                    
                    if (request.getHeader() != null) {
                        get.addHeader(request.getHeader());
                        LogUtils.d("[" + BaseLGSmartAirService.this.getId() + "] HEADER " + request.getHeader().getName());
                    }
                    
                    respuesta = client.execute(get);
                }
    
                String respTxt = EntityUtils.toString(respuesta.getEntity());
                    
                LogUtils.d(id + " Response: " + respTxt);
                
                // An empty body becomes an empty JSON object, not null, so success still follows
                // the status code. A body that is not valid JSON throws and goes to the catch with
                // the status code.
                JSONObject respJson = new JSONObject();
                if(!StringUtils.isEmpty((respTxt))){
                    respJson = new JSONObject(respTxt);
                }

                processJSONResponse(respJson, respuesta.getStatusLine().getStatusCode());
                
            }catch (Exception e) {
                e.printStackTrace();
                // respuesta is still null when the failure came before any reply, such as no
                // network, which gives -1. Otherwise the real status code is passed on.
                processJSONResponse(null, respuesta != null ? respuesta.getStatusLine().getStatusCode() : -1);
            }
        }
    }
}
