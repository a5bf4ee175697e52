package es.zenlato.smartairapp.webservice.master.version;

import com.zenmeren.commons.utils.StringUtils;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.data.Preferences;

/**
 * Esta clase maneja las versiones de Master Data
 */
public class MasterDataVersionManager {
    
    /**
     * The stored version goes through the same getStringNullSafe call as the new version in
     * isVersionChanged, so both sides are compared alike.
     */
    public static String getLastVersion(){
        return StringUtils.getStringNullSafe(Preferences.getLastMasterDataVersion(MyApplication.getInstance()));
    }
    
    private static void setLastVersion(String version){
        Preferences.saveLastMasterDataVersion(MyApplication.getInstance(), version);
    }
    
    /**
     * Devuelve si la versión existente del Master Data es diferente a la versión que hay acutalmente
     * en el sistema. En caso de que lo sea guarda la nueva versión.
     * 
     * @param version
     * @return
     */
    public static boolean isVersionChanged(String version){
            
        // This has a side effect: a changed version is saved. With "1" stored, calling twice with
        // "2" returns true and then false.
        boolean result = !StringUtils.getStringNullSafe(version).equals( getLastVersion() );
        
        if ( result ){
             setLastVersion( version);
        }
        
        return result;
    }
}
