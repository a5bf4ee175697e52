package es.zenlato.smartairapp.webservice.base;

import org.apache.http.Header;

/**
 * Petición a COLGSmartAir: el JSON del cuerpo (POST) y una cabecera opcional.
 */
public abstract class BaseLGSmartAirRequest {

    /** Cabecera que se añade a la petición, o null */
    private Header header;

    public abstract String getJSON();

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
