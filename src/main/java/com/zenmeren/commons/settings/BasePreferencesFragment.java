/*
 * Builds a preference screen at runtime from the property list held by BaseApplicationSettings.
 * Each editable property gets its own category, titled with its label, followed by one widget
 * chosen by its type. Every widget's key is the environment-qualified cached name, and each change
 * listener writes the new value back through the settings object before updating what the widget
 * shows. onCreate must run first: it creates the screen and clears the fragment's shared
 * preferences, then calls the configuration step that fills the screen.
 */
package com.zenmeren.commons.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zenmeren.commons.utils.StringUtils;

public class BasePreferencesFragment extends PreferenceFragment {

    /* atributos */
    protected BaseApplicationSettings m_baSettings;
    /**
     * Created in onCreate; every add method appends to it, so they cannot run before onCreate.
     */
    private PreferenceScreen m_preferenceScreen;
    /**
     * Constructor
     * @param baSettings
     *
     */
    public BasePreferencesFragment(BaseApplicationSettings baSettings) {

        this.m_baSettings = baSettings;
    }

    /**
     * Configuración
     *
     * @param savedInstanceState
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create
        m_preferenceScreen = this.getPreferenceManager().createPreferenceScreen(getActivity());
        // The screen starts empty, so only properties added below appear on it.
        m_preferenceScreen.removeAll();

        // Borramos las preferencias antiguas
        SharedPreferences prefs=this.getPreferenceManager().getSharedPreferences();

        // Every entry in the fragment's shared preferences is removed, and commit writes that
        // synchronously, before any widget is built.
        SharedPreferences.Editor editor=prefs.edit();
        editor.clear();
        editor.commit();

        // Configuración
        configurePreferencesFragment();

    }

    /**
     * Configuración
     *
     */
    public void configurePreferencesFragment() {

        // Without a settings object no preference is added and no screen is set.
        if (this.m_baSettings != null) {

            // Añadir las propiedades editables
            for (final SettingsProperty sp : this.m_baSettings.getProperties()) {

                // Properties that are not editable get neither a category nor a widget.
                if (sp.isEditable()) {

                    PreferenceCategory preferenceCategory = new PreferenceCategory(getActivity());
                    preferenceCategory.setTitle(StringUtils.getStringNullSafe(sp.getLabel()));
                    m_preferenceScreen.addPreference(preferenceCategory);


                    // A type matching none of these branches leaves just the category, with no
                    // widget under it.
                    if (sp.getType() == SettingsPropertyType.String){

                        addTextBoxPreference(sp);

                    }
                    else if (sp.getType() == SettingsPropertyType.Bool) {

                        addCheckBoxPreference(sp);

                    }
                    else if (sp.getType() == SettingsPropertyType.Float) {

                        addFloatTextBoxPreference(sp);

                    }
                    else if (sp.getType() == SettingsPropertyType.Integer) {

                        addIntegerTextBoxPreference(sp);

                    }
                    else if (sp.getType() == SettingsPropertyType.SingleChoice) {

                        addListPreference(sp);
                    }

                    // Runs after each editable property and sets the same screen object again; if
                    // no property is editable it never runs.
                    setPreferenceScreen(m_preferenceScreen);
                }
            }
        }
    }

    /**
     * Añadir preferencia de EditText
     *
     * @param property
     */
    private void addTextBoxPreference(final SettingsProperty property) {

        EditTextPreference tbPreference = new EditTextPreference(getActivity());
        // The title shows the current value, not the label; the label goes to the dialog title
        // instead.
        tbPreference.setTitle(m_baSettings.getStringProperty(property.getName()));
        tbPreference.setText(m_baSettings.getStringProperty(property.getName()));
        tbPreference.setDialogTitle(StringUtils.getStringNullSafe(property.getLabel()));
        // Key is name, "_" and current environment, e.g. "host" in environment "dev" gives
        // "host_dev".
        tbPreference.setKey(m_baSettings.getPropertyCachedName(property.getName()));

        // Stores first, then updates text and title; returning false on any exception makes the
        // framework reject the change.
        tbPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean isOk = false;
                try
                {

                    // The plain name is passed, since setStringProperty adds the environment
                    // suffix itself.
                    m_baSettings.setStringProperty(property.getName(), newValue.toString());
                    EditTextPreference pref = (EditTextPreference)preference;
                    pref.setText(newValue.toString());
                    pref.setTitle(newValue.toString());

                    isOk = true;
                
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    isOk = false;
                }

                return isOk;
            }

        });

        m_preferenceScreen.addPreference(tbPreference);
    }

    /**
     * Añadir preferencia de CheckBox
     *
     * @param property
     */
    private void addCheckBoxPreference(final SettingsProperty property) {

        CheckBoxPreference cbPreference = new CheckBoxPreference(getActivity());
        cbPreference.setTitle(StringUtils.getStringNullSafe(property.getLabel()));
        cbPreference.setKey(m_baSettings.getPropertyCachedName(property.getName()));
        // Boolean.TRUE.equals treats a missing or false value as unchecked.
        cbPreference.setChecked(Boolean.TRUE.equals(m_baSettings.getBooleanProperty(property.getName())));

        cbPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean isOk = false;
                try
                {

                    // Any text other than "true", in any letter case, gives false.
                    Boolean value = Boolean.valueOf(newValue.toString());
                    m_baSettings.setBooleanProperty(property.getName(), value);
                    CheckBoxPreference pref = (CheckBoxPreference)preference;
                    // The stored value is read back, so the box shows what was actually saved.
                    pref.setChecked(Boolean.TRUE.equals(m_baSettings.getBooleanProperty(property.getName())));

                    isOk = true;

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    isOk = false;
                }

                return isOk;
            }

        });

        m_preferenceScreen.addPreference(cbPreference);
    }

    /**
     * Añadir preferencia de EditText con valores númericos flotante
     *
     * @param property
     */
    private void addFloatTextBoxPreference(final SettingsProperty property) {

        EditTextPreference ftbPreference = new EditTextPreference(getActivity());
        // The property must already hold a value in the cache, because toString is called on what
        // getFloatProperty returns.
        ftbPreference.setTitle(m_baSettings.getFloatProperty(property.getName()).toString());
        ftbPreference.setText(m_baSettings.getFloatProperty(property.getName()).toString());
        ftbPreference.setDialogTitle(StringUtils.getStringNullSafe(property.getLabel()));
        ftbPreference.setKey(m_baSettings.getPropertyCachedName(property.getName()));

        ftbPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean isOk = false;
                try
                {

                    // Parsing happens before storing, so text such as "1,5" throws
                    // NumberFormatException; the catch returns false and nothing is saved.
                    Float value = Float.valueOf(newValue.toString());

                    m_baSettings.setFloatProperty(property.getName(), value);
                    EditTextPreference pref = (EditTextPreference)preference;
                    pref.setText(newValue.toString());
                    pref.setTitle(newValue.toString());

                    isOk = true;

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    isOk = false;
                }

                return isOk;

            }
        });

        m_preferenceScreen.addPreference(ftbPreference);
    }

    /**
     * Añadir preferencia de EditText con valores númericos enteros
     *
     * @param property
     */
    private void addIntegerTextBoxPreference(final SettingsProperty property) {

        EditTextPreference itbPreference = new EditTextPreference(getActivity());
        // As with floats, a stored integer must already exist for toString to work.
        itbPreference.setTitle(m_baSettings.getIntProperty(property.getName()).toString());
        itbPreference.setText(m_baSettings.getIntProperty(property.getName()).toString());
        itbPreference.setDialogTitle(StringUtils.getStringNullSafe(property.getLabel()));
        itbPreference.setKey(m_baSettings.getPropertyCachedName(property.getName()));

        itbPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean isOk = false;
                try
                {

                    // Text like "12.5" or a number beyond the int range throws here and the change
                    // is rejected with nothing stored.
                    Integer value = Integer.valueOf(newValue.toString());

                    m_baSettings.setIntProperty(property.getName(), value);
                    EditTextPreference pref = (EditTextPreference)preference;
                    pref.setText(newValue.toString());
                    pref.setTitle(newValue.toString());

                    isOk = true;

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    isOk = false;
                }

                return isOk;

            }
        });

        m_preferenceScreen.addPreference(itbPreference);
    }

    /**
     * Añadir preferencia de listado
     *
     * @param property
     */
    private void addListPreference(final SettingsProperty property) {

        ListPreference list = new ListPreference(getActivity());
        // Options come from the current environment, looked up by name in the environment map;
        // when that environment or its option list is missing, SettingsProperty returns empty
        // arrays. Labels and values come from the same list, so index i in both refers to one
        // option.
        list.setEntries(property.getEnvironmentOptionsLabelsAsStringArray(this.m_baSettings.getHashMapEnvironments().get(this.m_baSettings.getCurrentEnvironment())));
        list.setEntryValues(property.getEnvironmentOptionsValuesAsStringArray(this.m_baSettings.getHashMapEnvironments().get(this.m_baSettings.getCurrentEnvironment())));
        list.setKey(m_baSettings.getPropertyCachedName(property.getName()));
        list.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean isOk = false;
                try
                {
                    m_baSettings.setStringProperty(property.getName(), newValue.toString());
                    ListPreference pref = (ListPreference)preference;
                    pref.setValue(newValue.toString());
                    // The title becomes the visible label of the chosen value rather than the raw
                    // value.
                    pref.setTitle(pref.getEntry());

                    isOk = true;

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    isOk = false;
                }

                return isOk;

            }
        });

        // Selects the stored value; if it matches none of the entry values, getEntry returns null
        // and the title is left empty.
        list.setValue(StringUtils.getStringNullSafe(m_baSettings.getStringProperty(property.getName())));
        list.setTitle(list.getEntry());
        m_preferenceScreen.addPreference(list);			
    }
}
