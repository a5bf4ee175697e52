/*
 * Reads a settings XML document with android.sax element listeners into a list of environments, a
 * name-to-environment map and a list of properties. The listeners share the parser's fields. An
 * environment start creates mCurrentEnvironment and its end files it. A property start creates
 * mCurrentProperty. Each nested environment sets a value for the environment looked up by name and
 * remembers it in mPropertyEnvironment. Nested options are gathered in mCurrentOptions and
 * attached to that environment. Because those lookups go through mHashEnvironments as the parse
 * proceeds, the environments block must come before the properties that name them.
 */
package com.zenmeren.commons.settings;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import com.zenmeren.commons.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsXMLParser extends DefaultHandler {

    /**
     * Environments in document order; a name declared twice appears twice here, while
     * mHashEnvironments keeps only the later one.
     */
    private ArrayList<SettingsEnvironment> mEnvironments = new ArrayList<SettingsEnvironment>();
    private HashMap<String, SettingsEnvironment> mHashEnvironments = new HashMap<String, SettingsEnvironment>();;
    private ArrayList<SettingsProperty> mProperties = new ArrayList<SettingsProperty>();
    /**
     * Scratch state shared by the listeners, each holding the element currently being read.
     */
    private SettingsEnvironment mCurrentEnvironment;
    private SettingsProperty mCurrentProperty;
    private SettingsEnvironment mPropertyEnvironment;
    /**
     * Reused for every options block and emptied at each options start, so it holds only the
     * options of the block being read.
     */
    private ArrayList<SettingsOption> mCurrentOptions = new ArrayList<SettingsOption>();

    /**
     * Devuelve la lista de Entornos encontrados en el XML.
     *
     * @return Una lista con todos los Entornos de Settings encontrados.
     */
    public ArrayList<SettingsEnvironment> getEnvironments() {
        return mEnvironments;
    }

    /**
     * Devuelve el Entorno buscado por su nombre
     *
     * @param name El nombre del Environment a buscar
     * @return El SettingsEnvironment, o null si no se encontró en la lista parseada.
     */
    public SettingsEnvironment getEnvironmentByName(String name) {
        return mHashEnvironments.get(name);
    }

    /**
     * Devuelve el mapa interno de enviroments.
     *
     * @return Los Environments parseados en forma de HashMap.
     */
    public HashMap<String, SettingsEnvironment> getEnvironmentHashMap() {
        return mHashEnvironments;
    }

    /**
     * Parsea el XMl con las Settings dadas en un determinado Input Stream
     *
     * @param is El InputStream con el XML a parsear
     * @return La lista de Settings Properties encontradas.
     */
    public ArrayList<SettingsProperty> parse(InputStream is) {

        // Clearing here lets one parser be reused, but the lists returned by earlier calls are
        // these same objects and are emptied too.
        mEnvironments.clear();
        mProperties.clear();
        mHashEnvironments.clear();

        // Listened paths are settings/environments/environment, settings/property,
        // property/environment, and environment/options/option beneath a property; elements
        // elsewhere trigger no listener.
        RootElement root = new RootElement("settings");

        Element environmentList = root.getChild("environments");
        Element environmentElem = environmentList.getChild("environment");
        Element propertiesElem = root.getChild("property");
        Element propertyEnv = propertiesElem.getChild("environment");
        Element optionsElem = propertyEnv.getChild("options");
        Element optionElem = optionsElem.getChild("option");

        environmentElem.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                mCurrentEnvironment = new SettingsEnvironment();
                mCurrentEnvironment.setName(attributes.getValue("name"));
                mCurrentEnvironment.setDescription(attributes.getValue("description"));
            }
        });

        environmentElem.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                mEnvironments.add(mCurrentEnvironment);
                // The map is keyed by the name attribute, so a later environment with the same
                // name replaces the earlier entry.
                mHashEnvironments.put(mCurrentEnvironment.getName(), mCurrentEnvironment);
            }
        });

        propertiesElem.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                mCurrentProperty = new SettingsProperty();
                mCurrentProperty.setName(attributes.getValue("name"));
                mCurrentProperty.setLabel(attributes.getValue("label"));
                // Editable only when the attribute reads "true" in any letter case; "false", "yes"
                // or any other text gives false.
                mCurrentProperty.setEditable(StringUtils.getStringNullSafe(attributes.getValue("editable")).equalsIgnoreCase("true"));
                String tipo = StringUtils.getStringNullSafe(attributes.getValue("type"));
                // A missing type, or one matching none of these, leaves the property's type unset.
                if (tipo.equalsIgnoreCase("integer"))
                    mCurrentProperty.setType(SettingsPropertyType.Integer);
                else if (tipo.equalsIgnoreCase("string"))
                    mCurrentProperty.setType(SettingsPropertyType.String);
                else if (tipo.equalsIgnoreCase("boolean"))
                    mCurrentProperty.setType(SettingsPropertyType.Bool);
                else if (tipo.equalsIgnoreCase("float"))
                    mCurrentProperty.setType(SettingsPropertyType.Float);
                else if (tipo.equalsIgnoreCase("singlechoice"))
                    mCurrentProperty.setType(SettingsPropertyType.SingleChoice);
            }
        });

        propertiesElem.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // The property is added when its element closes, after its environment values and
                // options were set.
                mProperties.add(mCurrentProperty);
            }
        });

        propertyEnv.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // An environment name not declared earlier in the document resolves to null, and
                // that null is passed on as the environment key.
                mPropertyEnvironment = mHashEnvironments.get(attributes.getValue("name"));
                mCurrentProperty.setValue(mPropertyEnvironment, attributes.getValue("value"));
            }
        });

        optionsElem.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                mCurrentOptions.clear();
            }
        });

        optionsElem.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Options are attached to the environment named by the enclosing property
                // environment element, not to the property as a whole.
                mCurrentProperty.setEnvironmentOptions(mPropertyEnvironment, mCurrentOptions);
            }
        });

        optionElem.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // Each option records the property it belongs to along with its label and value.
                mCurrentOptions.add(new SettingsOption(mCurrentProperty, attributes.getValue("label"), attributes.getValue("value")));
            }
        });

        try {
            // The stream is decoded as UTF-8, and the listeners above fire synchronously during
            // this call.
            Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            // Any parse or I/O failure surfaces as an unchecked exception, and the fields keep
            // whatever was collected before the failure.
            throw new RuntimeException(e);
        }

        // Returns the internal list itself, not a copy.
        return mProperties;
    }
}
