package es.zenlato.smartairapp.webservice.base;

import org.apache.http.message.BasicHeader;

/**
 * Cabecera HTTP con nombre y valor.
 */
public class HttpHeader extends BasicHeader {

    public HttpHeader(String name, String value) {
        super(name, value);
    }
}
