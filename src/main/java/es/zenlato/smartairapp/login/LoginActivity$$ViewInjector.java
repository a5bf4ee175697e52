/*
 * Fills the view fields of a LoginActivity and wires its click handlers. inject looks up each
 * widget by resource id through the given finder, casts it to the field's type and stores it on
 * the target. It attaches click listeners that forward to selectUserType, clickToSendData,
 * clickTermsConditions or clickTermsPrivacy. reset later clears the same fields, so the activity
 * code may touch these fields only between a call to inject and a call to reset.
 */
package es.zenlato.smartairapp.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;

/**
 * Inyector de componentes gráficos de la actividad. Usando la librería {@link
 * ButterKnife}.
 */
public class LoginActivity$$ViewInjector {

    /**
     * Inyector de componentes de la actividad.
     *
     * @param finder Buscador de componentes.
     * @param target Actividad.
     * @param source Origen en el que se buscan los componentes.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        // One local is reused for every lookup, because most views need both the field assignment
        // and a listener from the same reference.
        View view;
        // The text argument only labels the lookup with the field it fills. The cast on the next
        // line must match the widget type declared in the layout, or a ClassCastException is
        // thrown.
        view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
        target.etName = (EditText) view;
        view = finder.findRequiredView(source, R.id.etSurname, "field 'etSurname'");
        target.etSurname = (EditText) view;
        view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
        target.etEmail = (EditText) view;
        view = finder.findRequiredView(source, R.id.spinner_country, "field 'spinnerCountry'");
        target.spinnerCountry = (Spinner) view;
        view = finder.findRequiredView(source, R.id.etProvence, "field 'etProvence'");
        target.etProvence = (AutoCompleteTextView) view;
        view = finder.findRequiredView(source, R.id.etCompany, "field 'etCompany'");
        target.etCompany = (EditText) view;
        // Each of the six user-type layouts gets its own listener that passes the clicked view
        // along, so selectUserType can tell the six buttons apart by their id.
        view = finder.findRequiredView(source, R.id.btn_type_user_user, "field 'btnUserUser' " +
                "and" + " method 'selectUserType'");
        target.btnUserUser = (LinearLayout) view;
        // The anonymous listener captures target, which is why the parameter is final; a click
        // after reset still calls into the same activity object.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectUserType(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_type_user_installer,
                "field 'btnUserInstaller' and method 'selectUserType'");
        target.btnUserInstaller = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectUserType(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_type_user_distributor,
                "field 'btnUserDisributor' and method 'selectUserType'");
        target.btnUserDisributor = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectUserType(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_type_user_shop,
                "field 'btnUserShop' and method 'selectUserType'");
        target.btnUserShop = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectUserType(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_type_user_enginering,
                "field 'btnUserEngineering' and method 'selectUserType'");
        target.btnUserEngineering = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectUserType(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_type_user_sat,
                "field 'btnUserSat' and method 'selectUserType'");
        target.btnUserSat = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectUserType(v);
            }
        });
        // The send button's listener passes no view, because clickToSendData reads the form fields
        // rather than the clicked view.
        view = finder.findRequiredView(source, R.id.btn_send_data,
                "field 'btnSendData' and method 'clickToSendData'");
        target.btnSendData = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.clickToSendData();
            }
        });
        // This field is assigned straight from the lookup without the shared local, since it needs
        // no listener. Both checkboxes are only read, when the form is validated.
        target.chbTermsAcceptance = (CheckBox) finder.findRequiredView(source, R.id
                        .chb_terms_conditions, "field 'chbTermsAcceptance'");
        view = finder.findRequiredView(source, R.id.chb_terms_privacy, "field 'chbTermsPrivacy'");
        target.chbTermsPrivacy = (CheckBox) view;
        // The two terms text views are made clickable here, so tapping the text opens the matching
        // document while the checkboxes beside them keep the acceptance state.
        view = finder.findRequiredView(source, R.id.tv_terms_use, "field 'tvTermsUse' and method " +
                "'clickTermsConditions'");
        target.tvTermsUse = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.clickTermsConditions();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_terms_privacy, "field 'tvTermsPrivacy' " +
                "and method 'clickTermsPrivacy'");
        target.tvTermsPrivacy = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.clickTermsPrivacy();
            }
        });
    }

    /**
     * Sets back to null each of the 17 fields that inject assigns, so the activity no longer holds
     * these views. Any use of an injected field after this call fails with a NullPointerException
     * until inject runs again.
     */
    public static void reset(LoginActivity target) {
        target.etName = null;
        target.etSurname = null;
        target.etEmail = null;
        target.spinnerCountry = null;
        target.etProvence = null;
        target.etCompany = null;
        target.btnUserUser = null;
        target.btnUserInstaller = null;
        target.btnUserDisributor = null;
        target.btnUserShop = null;
        target.btnUserEngineering = null;
        target.btnUserSat = null;
        target.btnSendData = null;
        target.chbTermsAcceptance = null;
        target.chbTermsPrivacy = null;
        target.tvTermsUse = null;
        target.tvTermsPrivacy = null;
    }
}
