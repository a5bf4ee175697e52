/*
 * Lazily created singleton that loads property definitions and environments from an XML stream
 * into a BaseApplicationSettings. On first run, or when forced, it writes each property's value
 * for the current environment into the settings cache and then sets a flag. That flag is itself
 * saved as a property, so its key carries the environment suffix: switching from "dev" to "prod"
 * reads "BAS_KEY_ALREADY_INITIALIZED_prod", finds it unset, and seeds again.
 */
package com.zenmeren.commons.settings;

import com.zenmeren.commons.utils.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class SettingsManager {

	public static final String BAS_KEY_ALREADY_INITIALIZED = "BAS_KEY_ALREADY_INITIALIZED";

	private static SettingsManager _INSTANCE;
	
	private BaseApplicationSettings mBaseApplicationSettings;
	
	private SettingsManager()
	{
		_INSTANCE = this;
	}
	
	public static final SettingsManager getInstance()
	{
		// Created on first call; later calls return that same instance.
		if (_INSTANCE == null)
			_INSTANCE = new SettingsManager();
		
		return _INSTANCE;
	}
	
	public void configureCacheWithFile(BaseApplicationSettings baseApplicationSettings,
									   InputStream xmlAssetsResource,
									   boolean ignorePreviousInitialization)
	{
		// The settings object is kept even when parsing below fails.
		this.mBaseApplicationSettings = baseApplicationSettings;
		
		// Parseamos xml
    	SettingsXMLParser settingsParser = new SettingsXMLParser();
    	try 
    	{
    		// Obtenemos el resultado del parseo
    		ArrayList<SettingsProperty> settingsProperties = settingsParser.parse(xmlAssetsResource);
    		
    		// Almacenamos las propiedades recuperadas
    		this.mBaseApplicationSettings.setProperties(settingsProperties);
    		
    		// Almacenamos los entornos recuperados
    		this.mBaseApplicationSettings.setEnvironments(settingsParser.getEnvironmentHashMap());
    		
    		// Comprobamos ya se han inicializado
    		if (ignorePreviousInitialization || !this.mBaseApplicationSettings.getBooleanProperty(BAS_KEY_ALREADY_INITIALIZED)) 
    		{
    			// Obtenemos el entorno actual
    			SettingsEnvironment env = settingsParser.getEnvironmentByName(this.mBaseApplicationSettings.getCurrentEnvironment());  

        		// When the current environment is not in the file, nothing is written and the flag
        		// stays unset, so the next call tries again.
        		if(env != null)
        		{
        			LogUtils.d("Actualizamos valores de settings");
        			
        			// Almacenamos el valor de las propiedades parseadas
    	    		for(SettingsProperty prop : settingsProperties)
    	    		{	     
    	    			if(prop.getType() == SettingsPropertyType.String) 
    	    			{
    	    				this.mBaseApplicationSettings.setStringProperty(prop.getName(), prop.getValue(env));
    	    			}
    	    			else if(prop.getType() == SettingsPropertyType.Bool) 
    	    			{
    	    				// Any value other than "true", in any letter case, stores false.
    	    				this.mBaseApplicationSettings.setBooleanProperty(prop.getName(),prop.getValue(env).equalsIgnoreCase("true")?true:false);
    	    			}
    	    			else if(prop.getType() == SettingsPropertyType.Float) 
    	    			{
    	    				// A value that does not parse, or a missing one, throws; the loop
    	    				// stops there, leaving earlier properties written and the flag unset.
    	    				this.mBaseApplicationSettings.setFloatProperty(prop.getName(),Float.valueOf(prop.getValue(env)));
    	    			}
    	    			else if(prop.getType() == SettingsPropertyType.Integer) 
    	    			{
    	    				this.mBaseApplicationSettings.setIntProperty(prop.getName(),Integer.valueOf(prop.getValue(env)));
    	    			}
    	    			else if(prop.getType() == SettingsPropertyType.SingleChoice) 
    	    			{
    	    				this.mBaseApplicationSettings.setStringProperty(prop.getName(), prop.getValue(env));
    	    			}    	       		
    	        	}	
    	    		
    	    		// Set only after every property was written without an exception.
    	    		this.mBaseApplicationSettings.setBooleanProperty(BAS_KEY_ALREADY_INITIALIZED, true);
        		}        		
    		}
    		else 
    		{
    			// Reached only when the flag is already set and no reload is forced; a missing
    			// environment logs nothing.
    			LogUtils.d("No hay actualizaci\u00f3n de valores de settings");
    		}
	    	
		} 
    	catch (Exception e) 
    	{
			// Parse and conversion errors are printed; whatever was stored before the failure
			// stays.
			e.printStackTrace();
		}
	}
}
