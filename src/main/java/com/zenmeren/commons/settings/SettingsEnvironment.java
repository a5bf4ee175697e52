package com.zenmeren.commons.settings;

/**
 * Entorno de compilación declarado en el XML de settings.
 */
public class SettingsEnvironment {

	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
