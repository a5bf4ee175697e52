package com.zenmeren.commons.settings;

import android.content.Context;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase de propiedades de la aplicacion
 * Esta clase almacena las propiedades de la aplicación
 */
public abstract class BaseApplicationSettings {

	/**
	 * This key is read without the environment suffix, because getPropertyCachedName itself needs
	 * the environment.
	 */
	public static final String BAS_KEY_CURRENT_ENVIRONMENT = "BAS_KEY_CURRENT_ENVIRONMENT";

    /**
     * Holds the most recently constructed instance; each new instance replaces the previous one.
     */
    private static BaseApplicationSettings currentApplicationSettings = null; 
    
	// Propiedades de la aplicacion
	private ArrayList<SettingsProperty> settingsProperties = new ArrayList<SettingsProperty>();

	// Entornos de compilación
	private HashMap<String, SettingsEnvironment> settingsEnvironments = new HashMap<String,SettingsEnvironment>();
        		
	// Contexto
	protected Context context;

	//Cache de la aplicacion
	private BaseApplicationCache baseApplicationCache;
	

    /**
     *
     * Constructor
     *
     */
    protected BaseApplicationSettings(Context context, BaseApplicationCache baseApplicationCache)
    {
    	this.context = context;
    	this.baseApplicationCache = baseApplicationCache;
    	
        // Registered before any subclass constructor body runs, so getCurrent already returns this
        // object during subclass construction.
        BaseApplicationSettings.currentApplicationSettings = this;
    }

    /**
     *
     * Obtener el objeto actual de configuracion
     *
     */
    public static BaseApplicationSettings getCurrent() {

		return currentApplicationSettings;
	}
	
    /**
     *
     * Obtener el contexto de aplicación
     *
     */
	public Context getContext() {
		return context;
	}

    /**
    *
    * Obtener el almacén de la aplicación
    *
    */
	public BaseApplicationCache getBaseApplicationCache() {
		return baseApplicationCache;
	}
	
	/**
     * Obtener el entorno actual de la aplicacion fichero de configuracion
     *
     */	
	public String getCurrentEnvironment() {
    	return this.baseApplicationCache.getString(BAS_KEY_CURRENT_ENVIRONMENT);
    }
	
	/**
     * Método que asigna una propiedad de tipo String a un elemento con clave BasApplicationSettings
     * @param name
     * @param value
     */
	public void setStringProperty(String name, String value) {	    			
		this.baseApplicationCache.saveString(getPropertyCachedName(name), value);
    }
	
	/**
     * Método que devuelve una propiedad de tipo String a partir de una clave de un elemento guardado via BaseApplicationSettings
     * @param name
     * @return String
     *
     */
    public String getStringProperty(String name) {
    	return this.baseApplicationCache.getString(getPropertyCachedName(name));
    }
    
    /**
     * Método que asigna una propiedad de tipo Long en un Long elemento con clave BasApplicationSettings
     * @param name
     * @param value
     *
     */
    public void setLongProperty(String name, Long value) {	    			
        this.baseApplicationCache.saveLong(getPropertyCachedName(name), value);
    }
    
    /**
     * Método que devuelve una propiedad de tipo Long a partir de una clave de un elemento guardado via BaseApplicationSettings
     * @param name
     * @return Long
     *
     */
   public Long getLongProperty(String name) {
      return this.baseApplicationCache.getLong(getPropertyCachedName(name));	
   }
   
   /**
    * Método que asigna una propiedad de tipo Int en un Integer elemento con clave BasApplicationSettings
    * @param name
    * @param value
    *
    */
   public void setIntProperty(String name, Integer value) {	    			
       this.baseApplicationCache.saveInt(getPropertyCachedName(name), value);	
   }
   
   /**
    * Método que devuelve una propiedad de tipo Int a partir de una clave de un elemento guardado via BaseApplicationSettings
    * @param name
    * @return Int
    *      
    */
    public Integer getIntProperty(String name) {
       return this.baseApplicationCache.getInt(getPropertyCachedName(name));
    }
    
    /**
     * Método que asigna una propiedad de tipo Float en un Float elemento con clave BasApplicationSettings
     * @param name
     * @param value
     *
     */
    public void setFloatProperty(String name, Float value) {	    			
    	this.baseApplicationCache.saveFloat(getPropertyCachedName(name), value);	
    }
    
    /**
     * Método que devuelve una propiedad de tipo Float a partir de una clave de un elemento guardado via BaseApplicationSettings
     * @param name
     * @return Float
     *
     */
    public Float getFloatProperty(String name) {
    	return this.baseApplicationCache.getFloat(getPropertyCachedName(name));
    }

    /**
     * Método que asigna una propiedad de tipo boolean en un boolean elemento con clave BasApplicationSettings
     * @param name
     * @param value
     *
     */
    public void setBooleanProperty(String name, Boolean value) {	    			
    	this.baseApplicationCache.saveBoolean(getPropertyCachedName(name), value);
    }
    
    /**
     * Método que devuelve una propiedad de tipo boolean a partir de una clave de un elemento guardado via BaseApplicationSettings
     * @param name
     * @return boolean / false si no se ha podido recuperar
     *
     */
    public Boolean getBooleanProperty(String name) {
    	return this.baseApplicationCache.getBoolean(getPropertyCachedName(name), Boolean.FALSE);
    }

	/**
     * Método que devuelve el nombre de la propiedad guardada en la aplicación que es la mezcla de la clave guardada y el entorno de la aplicación
     * @param name
     * @return String
     */
    public String getPropertyCachedName(String name) {

    	StringBuilder propertyCachedName = new StringBuilder(name);
    	    
        String currentEnv = getCurrentEnvironment();
    	
    	propertyCachedName.append("_").append(StringUtils.getStringNullSafe(currentEnv));
    	
		return propertyCachedName.toString();
	}

		/**
     * Devbuelve las propiedades cargadas de settings
     *
     */
	public ArrayList<SettingsProperty> getProperties() {
		// Returns the live list, not a copy; changes made by callers affect these settings.
		return settingsProperties;
	}

	/**
	 * Establece las propiedades cargadas de settings
	 * @param properties
	 *
	 */
	public void setProperties(ArrayList<SettingsProperty> properties) {
		// Contents are copied into the existing list so references from getProperties stay valid.
		// Passing that same list here clears it first, which leaves it empty.
		this.settingsProperties.clear();
		this.settingsProperties.addAll(properties);
	}

	/**
	 * Devuelve los entornos de compilación recuperados
	 * 
	 */
	public HashMap<String, SettingsEnvironment> getHashMapEnvironments() {
		return settingsEnvironments;
	}

    /**
     * Establecer entornos de compilación
     *
     */
	public void setEnvironments(HashMap<String, SettingsEnvironment> environments) {
		// Same rule as setProperties: the existing map is refilled, and passing the map from
		// getHashMapEnvironments leaves it empty.
		this.settingsEnvironments.clear();
		this.settingsEnvironments.putAll(environments);
	}

		
}
