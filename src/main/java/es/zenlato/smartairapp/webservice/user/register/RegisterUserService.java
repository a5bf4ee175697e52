package es.zenlato.smartairapp.webservice.user.register;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirResponse;
import es.zenlato.smartairapp.utils.StaticResources;
import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirService;

/**
 * Servicio para registrar usuario
 */
public class RegisterUserService extends BaseLGSmartAirService {

    /** El listener interesado en la finalización de este servicio */
    private IRegisterUserServiceListener registerUserListener;

    public RegisterUserService(){
        super( /* id */ "REGISTER_USER_SERVICE", /* saveToCache */ true);
        // With base URL B, requests are posted to "B/register/".
        this.setServiceUrl(new StringBuilder(mBaseURLService).append("/").append(StaticResources.WS_REGISTER_USER).toString() );
    }

    /**
     * Método para solicitar el servicio web
     * @param request La petición al servicio
     * @param loginListener El listener interesado
     */
    public void doRegisterUserAsync(RegisterUserServiceRequest request, IRegisterUserServiceListener loginListener){
        // Only one listener is kept. A second call replaces it, so a reply still in flight is
        // delivered to the newest listener.
        registerUserListener = loginListener;
        processServiceRequest( request);
    }
    
    @Override
    public void processServiceResponse(BaseLGSmartAirResponse response) {
        if(registerUserListener != null){
            this.registerUserListener.onRegisterUserServiceFinished(new RegisterUserServiceResponse(response));
        }
    }

    /**
     * This is a POST, so the request's getJSON output is sent as the UTF-8 JSON body.
     */
    @Override
    public boolean isPost() {
        return true;
    }
    
}
