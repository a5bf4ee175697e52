package es.zenlato.smartairapp.webservice.base;

import com.zenmeren.commons.webservice.BaseServiceResponse;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.R;

import org.json.JSONObject;

/**
 * Respuesta de COLGSmartAir: éxito, código HTTP (-1 sin respuesta), mensaje de error y datos.
 */
public class BaseLGSmartAirResponse extends BaseServiceResponse {

    private Boolean success = false;
    private int responseCode;
    private String errorMessage;
    private Object data;

    public BaseLGSmartAirResponse() {
    }

    /**
     * @param data el JSON recibido, o null si no se obtuvo
     */
    public BaseLGSmartAirResponse(JSONObject data) {
        this.data = data;
    }

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Texto para el usuario con el código de la respuesta.
     */
    public String getResponseCodeMessage() {
        return MyApplication.getInstance().getString(R.string.WS_RESPONSE_UNKNOWN) + " (" + responseCode + ")";
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
