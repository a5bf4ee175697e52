package es.zenlato.smartairapp.webservice;

/**
 * Shared by the lookup listeners so each can report a missing network connection.
 */
public interface ParseInterfaceBase{

    /**
     * Method to be called when there is no internet connection
     */
    abstract void onUnavailableConnection();

}
