/*
 * Holds shared constants: the relative paths of the web service endpoints, the double-back-press
 * time window, and a request code with the value 10.
 */
package es.zenlato.smartairapp.utils;

public class StaticResources {

    public static final String WS_MASTER_DATA_VERSION = "master-data-version/";
    public static final String WS_MASTER_DATA = "master-data/";

    public static final String WS_REGISTER_USER = "register/";
    public static final String WS_UPDATE_USER = "update-user/";


    public static final long MAX_TIME_TO_DOUBLE_BACK_PRESS = 3500;

    public static final int REQUEST_CALL_PERMISSION = 0x0a;
}
