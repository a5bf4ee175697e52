package com.zenmeren.commons.settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase que representa una propiedad de la aplicación
 *
 */
public class SettingsProperty {
	
	/* atributos */
	private String name;
	private String label;
	private boolean editable;
	private SettingsPropertyType type;
	
	/**
	 * Values and options are kept per SettingsEnvironment object used as the map key.
	 */
	private HashMap<SettingsEnvironment,String> values;
	
	private HashMap<SettingsEnvironment,ArrayList<SettingsOption>> options;
	
	public SettingsProperty() {		
		this.values = new HashMap<SettingsEnvironment,String>();
		this.options = new HashMap<SettingsEnvironment,ArrayList<SettingsOption>>();
	}

	/**
	 * Obtener el nombre de la propiedad
	 * @return Nombre de la propiedad
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Definir el nombre de la propiedad
	 * @param name
	 *
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Obtener la etiqueta de la propiedad
	 * @return Etiqueta de la propiedad
	 *
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * Definir la etiqueta de la propiedad
	 * @param label
	 *
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * ¿Es la propiedad editable?
	 * @return true si la propiedad es editable
	 *
	 */
	public boolean isEditable() {
		return editable;
	}
	
	/**
	 * Definir si la propiedad es editable
	 * @param editable
	 *
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * Obtener el tipo de la propiedad
	 * @return Tipo de la propiedad
	 *
	 */
	public SettingsPropertyType getType() {
		return type;
	}
	
	/**
	 * Definir el tipo de la propiedad
	 * @param type
	 *
	 */
	public void setType(SettingsPropertyType type) {
		this.type = type;
	}

	/**
	 * Obtener el valor de la propiedad para un entorno dado
	 * @param env
	 * @return Valor de la propiedad para el entorno dado
	 *
	 */
	public String getValue(SettingsEnvironment env) {
		// Returns null when no value was set for env.
		return this.values.get(env);
	}

	/**
	 * Definir el valor de la propiedad para un entorno dado
	 * @param env
	 * @param value
	 *
	 */
	public void setValue(SettingsEnvironment env, String value) { 		
		this.values.put(env, value);
	}
	
	
	/**
	 * Obtener el mapa de opciones de cada properties 
	 * @return opciones de la properties para cada entorno
	 *
	 */
	public HashMap<SettingsEnvironment,ArrayList<SettingsOption>> getOptions() {
		// Returns the live map, not a copy.
		return this.options;
	}
	
	
	/**
	 * Establecer el array de opciones que tiene cada propertie de cada entorno
	 * @param env
	 * @param arrayList de opciones para cada entorno
	 *       
	 */	
	public void setEnvironmentOptions(SettingsEnvironment env, ArrayList<SettingsOption> arrayList) {

		// Stores a copy, so later changes to the caller's list have no effect here. A null list
		// stores an empty one, so getEnvironmentOptions gives null only for environments never
		// set.
		ArrayList<SettingsOption> opciones = arrayList != null ? new ArrayList<SettingsOption>(arrayList) : new ArrayList<SettingsOption>();
		
		this.options.put(env, opciones);
	}


	/**
	 * Obtener el array de opciones que tiene cada propertie de cada entorno
	 * @param env
	 * @return arrayList de opciones para cada entorno
	 *
	 */	
	public ArrayList<SettingsOption> getEnvironmentOptions(SettingsEnvironment env) {

		// Returns the stored list itself; changes made to it affect this property.
		return this.options.get(env); 
	}

	
 	/**
	 * Obtener el array de labels para las opciones para generar el listado del combo settings para un entorno	
	 * @param env
	 * @return array de labels de opciones
	 *
	 */
	public String[] getEnvironmentOptionsLabelsAsStringArray(SettingsEnvironment env) {
		// Returns an empty array, never null, when env has no options. Labels and values are built
		// in the same order, so index i in both arrays refers to the same option.
		String[] opciones = {};
		
	    ArrayList<SettingsOption> settingsOption = getEnvironmentOptions(env);
        
		if (settingsOption != null) { 
			
			ArrayList<String> listaArray = new ArrayList<String>();
			
			for(SettingsOption option : settingsOption) {
                listaArray.add(option.getLabel());
			}
		
			opciones = listaArray.toArray(new String[listaArray.size()]);
		}

		return opciones;
	}	
	
	/**
	 * Obtener el array de valores para las opciones para generar el listado del combo settings para un entorno	
	 * @param env
	 * @return array de valores de opciones
	 *
	 */
	public String[] getEnvironmentOptionsValuesAsStringArray(SettingsEnvironment env) {
		String[] opciones = {};
		
	    ArrayList<SettingsOption> settingsOption = getEnvironmentOptions(env);
        
		if (settingsOption != null) { 
			
			ArrayList<String> listaArray = new ArrayList<String>();
			
			for(SettingsOption option : settingsOption) {
                listaArray.add(option.getValue());
			}
		
			opciones = listaArray.toArray(new String[listaArray.size()]);
		}

		return opciones;
	}	
}
