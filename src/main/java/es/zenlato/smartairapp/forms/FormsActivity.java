/*
 * Screen of warranty and form documents. It decides which buttons to show from the stored user
 * type and fetches the chosen document through `DataProvider`. `onResume` re-reads the user type
 * each time the screen returns. Each button shows the ring dialog, then asks the provider for one
 * named document with this activity as listener. The provider reports back through the three
 * `providerListener` callbacks: success opens the file with `Utils.viewFile`, error shows a toast,
 * and exit dismisses the ring dialog, which is the only place it is dismissed.
 */
package es.zenlato.smartairapp.forms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;
import es.zenlato.smartairapp.common.Constants;
import es.zenlato.smartairapp.common.DataProvider;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.utils.Utils;

public class FormsActivity extends BaseActivity implements DataProvider.providerListener {

    @InjectView(R.id.tv_header_waranty) TextView tvHeaderWaranty;

    @InjectView(R.id.tv_header_forms) TextView tvHeaderForms;

    @InjectView(R.id.btn_waranty_ac) Button btnWarantyAC;

    @InjectView(R.id.btn_waranty_mv) Button btnWarantyMV;

    @InjectView(R.id.btn_form_ac) Button btnFormAC;

    @InjectView(R.id.btn_form_multiv) Button btnFormMV;

    @InjectView(R.id.btn_form_therma) Button btnFormTV;

    @InjectView(R.id.btn_form_visit_cac) Button btnFormVisitCAC;

    @InjectView(R.id.btn_form_visit_mv) Button btnFormVisitMV;


    /**
     * Created once in `onCreate` with this activity passed both as context and as listener.
     */
    private DataProvider mProvider;

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FormsActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUpNavigation();
        // Must come after `super.onCreate`, which is where the layout and bound views are expected
        // to be ready.
        mProvider = new DataProvider(this, this);
    }


    @Override protected void onResume() {
        super.onResume();
        // Read on every resume, so a user type changed elsewhere shows here on return.
        int userType =  Preferences.getUser(this).getSmartAirUserTypeId();

        // This code only ever sets views to VISIBLE and never hides them. For USER and SHOP, the
        // other buttons keep whatever visibility the layout gives them.
        tvHeaderWaranty.setVisibility(View.VISIBLE);
        btnWarantyAC.setVisibility(View.VISIBLE);
        // user types 1 and 4 only get the AC warranty card
        if(userType != Constants.UserTypes.USER && userType != Constants.UserTypes.SHOP){
            btnWarantyMV.setVisibility(View.VISIBLE);
            tvHeaderForms.setVisibility(View.VISIBLE);
            btnFormAC.setVisibility(View.VISIBLE);
            btnFormMV.setVisibility(View.VISIBLE);
            btnFormTV.setVisibility(View.VISIBLE);
            btnFormVisitCAC.setVisibility(View.VISIBLE);
            btnFormVisitMV.setVisibility(View.VISIBLE);
        }
    }



    @OnClick(R.id.btn_waranty_ac)
    public void onClickWarantyAC() {
        // The null check guards taps that could arrive before `onCreate` has created the provider.
        if (mProvider != null) {
            // The dialog is opened before the request, and `onProvideExit` is what dismisses it.
            showRingDialog();
            // Each call passes this activity again as the listener for that request.
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.WARANTY_CARD_AC,this);
        }
    }

    @OnClick(R.id.btn_waranty_mv)
    public void onClickWarantyMV() {
        if (mProvider != null) {
            showRingDialog();
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.WARANTY_CONDITIONS_MULTI_V,this);
        }
    }

    @OnClick(R.id.btn_form_ac)
    public void onClickFormAC() {
        if (mProvider != null) {
            showRingDialog();
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.TECHNICAL_ASSISTANCE_AC,this);
        }
    }

    @OnClick(R.id.btn_form_multiv)
    public void onClickFormMV() {
        if (mProvider != null) {
            showRingDialog();
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.START_UP_MULTI_V,this);
        }
    }

    @OnClick(R.id.btn_form_therma)
    public void onClickFormTV() {
        if (mProvider != null) {
            showRingDialog();
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.START_UP_THERMA_V,this);
        }
    }

    @OnClick(R.id.btn_form_visit_cac)
    public void onClickFormVisitCAC() {
        if (mProvider != null) {
            showRingDialog();
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.SITE_VISIT_CAC,this);
        }
    }

    @OnClick(R.id.btn_form_visit_mv)
    public void onClickFormVisitMV() {
        if (mProvider != null) {
            showRingDialog();
            mProvider.getFormDocument(Constants.FORMS_DOC_NAME.SITE_VISIT_MULTI_V,this);
        }
    }





    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action. Every other item, including Home/Up,
            // goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override protected int getActivityLayout() {
        return R.layout.activity_forms;
    }



    @Override
    public void onProvideSuccess(String filePath) {
        // A null or empty path is ignored silently: no toast is shown and nothing is opened.
        if(!TextUtils.isEmpty(filePath)){
            Utils.viewFile(filePath,this);
        }
    }

    @Override
    public void onProvideError() {
        // Shows a long toast with the file error message. Dismissing the ring dialog is left to
        // `onProvideExit`.
        Toast.makeText(this, R.string.user_message_error_getting_file,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProvideExit() {
        // Closes the ring dialog that the button handlers opened.
        dismissRingDialog();

    }
}
