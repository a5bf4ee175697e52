package es.zenlato.smartairapp.webservice.user.register;

import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirRequest;

/**
 * Petición para el servicio web de registro de usuario
 */
public class RegisterUserServiceRequest extends BaseLGSmartAirRequest {

    /** Datos del usuario a registrar */
    private UserInfo mUserInfo;
    
    /**
     * Constructor
     */
    public RegisterUserServiceRequest( UserInfo userInfo) {
    	mUserInfo = userInfo;
    }
    
    @Override
    public String getJSON(){
        // A null user gives an empty body rather than an exception, and the POST is still sent
        // with that empty body.
        return ( mUserInfo != null? mUserInfo.toJson(): "");
    }

}
