/*
 * Enumerates the kinds of value a settings property can hold, each paired with an upper-case type
 * name string.
 */
package com.zenmeren.commons.settings;

public enum SettingsPropertyType {
    Integer("INTEGER"),
    Bool("BOOL"),
    Float("FLOAT"),
    String("STRING"),
    SingleChoice("SINGLECHOICE");

    public String typeName;

    SettingsPropertyType(String typeName)
    {
        this.typeName = typeName;
    }
}
