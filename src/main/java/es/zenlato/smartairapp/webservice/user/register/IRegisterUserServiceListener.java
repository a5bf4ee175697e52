package es.zenlato.smartairapp.webservice.user.register;

/**
 * Interface que deberán implementar las clases que deseen asignarse como listener para los eventos de RegisterUserService
 */
public interface IRegisterUserServiceListener {

    /**
     * Acción a realizar cuando se finalice la ejecución del servicio web de Register User
     * @param response
     */
    public void onRegisterUserServiceFinished(RegisterUserServiceResponse response);
    
}
