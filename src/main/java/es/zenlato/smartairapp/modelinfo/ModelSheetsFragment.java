/*
 * Lets the user enter a model name, loads that model's info and opens its technical documents.
 * mModelId holds the name the buttons refer to, and mModel holds the loaded info. setUpData fills
 * the field, then either fetches the info through GetModelInfoSources or enables each document
 * button whose file name is non-empty. Info results return through the ModelInfoListener
 * callbacks, which persist the model and run setUpData again; document requests go through
 * DataProvider and return through the providerListener callbacks. Each request shows the ring
 * dialog and the callbacks dismiss it, while a text watcher disables the document buttons whenever
 * the typed name differs from mModelId.
 */
package es.zenlato.smartairapp.modelinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseFragment;
import es.zenlato.smartairapp.common.Constants;
import es.zenlato.smartairapp.common.DataProvider;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.model.ModelInfo;
import es.zenlato.smartairapp.utils.Utils;
import es.zenlato.smartairapp.webservice.GetModelInfoSources;

public class ModelSheetsFragment extends BaseFragment implements
        GetModelInfoSources.ModelInfoListener, DataProvider.providerListener {
    /**
     * Evaluates to "ModelSheetsFragmentTAG"; the activity uses it as the fragment tag, and
     * onAttach uses it in its error message.
     */
    public static String TAG = ModelSheetsFragment.class.getSimpleName() + "TAG";
    Listener mListener;
    private DataProvider mProvider;


    public interface Listener {
        public void onBtnDiscoverModeClick();
    }

    /**
     * One instance kept across getInstance calls; only newIntance replaces it.
     */
    protected static ModelSheetsFragment mInstance = null;

    @InjectView(R.id.btn_discover_model) Button btnDiscoverModel;
    @InjectView(R.id.btn_model_done) Button ibtModelDone;
    @InjectView(R.id.btn_ce) Button btnCE;
    @InjectView(R.id.btn_ee) Button btnEE;
    @InjectView(R.id.btn_ft) Button btnFT;
    @InjectView(R.id.btn_mi) Button btnMI;
    @InjectView(R.id.btn_ms) Button btnMS;
    @InjectView(R.id.btn_mu) Button btnMU;
    @InjectView(R.id.btn_pdb) Button btnPDB;
    @InjectView(R.id.et_model_name) AutoCompleteTextView etModelName;
    private ModelInfo mModel;
    /**
     * The name matched against the text field; it may be set while mModel is still null, and then
     * setUpData fetches the info.
     */
    private String mModelId;


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_model_sheets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved model wins and supplies the name; otherwise only the saved name is known, and
        // setUpData fetches the info for it.
        mModel = Preferences.getModel(getActivity());
        if (mModel != null) {
            mModelId = mModel.getName();
        } else {
            mModelId = Preferences.getModelName(getActivity());
        }

        mProvider = new DataProvider(getActivity(), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the text watcher is added, so its setText does not fire the watcher here.
        setUpData();

        //set up model id dropdown
        Utils.setAutocompleteModelName(getActivity(), etModelName);

        etModelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ibtModelDone.setEnabled(!TextUtils.isEmpty(s.toString()));
                // Example: with mModelId "A1", typing "A12" disables all the document buttons, and
                // deleting back to "A1" restores them from the loaded model.
                if (!TextUtils.equals(s.toString(), mModelId)) {
                    enableAllButtons(false);
                } else {
                    checkButtonAvailability();
                }
            }
        });

        UserInfo user = Preferences.getUser(getActivity());
        // Shown only for an authorized user of type ENGINEERY; a null user skips both visibility
        // changes.
        if (user != null && user.isAuthorized() && user.getSmartAirUserTypeId() == Constants.UserTypes.ENGINEERY) {
            btnMS.setVisibility(View.VISIBLE);
        }

        // PDB is shown for any user type except USER and SHOP, authorized or not.
        if (user != null && user.getSmartAirUserTypeId() != Constants.UserTypes.USER && user.getSmartAirUserTypeId() != Constants.UserTypes.SHOP) {
            btnPDB.setVisibility(View.VISIBLE);
        }
    }

    public void setUpData() {
        // With an empty name nothing is filled in or fetched, but focus still moves to the done
        // button.
        if (!TextUtils.isEmpty(mModelId)) {
            etModelName.setText(mModelId);
            ibtModelDone.setEnabled(true);
            // A null mModel means the name has no info yet. The success callback sets mModel
            // before calling back here, so the fetch is not repeated.
            if (mModel == null) {
                askForModelInfoToParse(mModelId);
            } else {
                checkButtonAvailability();
            }
        }
        etModelName.clearFocus();
        ibtModelDone.requestFocus();
    }

    public void askForModelInfoToParse(String model) {
        // The dialog stays up until one of the onRecoverModelInfo callbacks dismisses it.
        showRingDialog();
        GetModelInfoSources modelInfoRecover = new GetModelInfoSources(this);
        modelInfoRecover.getModelInfoSources(getActivity(), model);
    }


    private void checkButtonAvailability() {
        if (mModel != null) {
            Log.d("EE", "Energly labelof model " + mModel.getName() + "  --> " + mModel.getEeFile());
        }
        // Each button is enabled only when a model is loaded and its matching file name is
        // non-empty; btnCE is tied to getCcFile.
        btnEE.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getEeFile())));
        btnCE.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getCcFile())));
        btnMI.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getMisFile())));
        btnMU.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getMuFile())));
        btnMS.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getMsFile())));
        btnFT.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getFtFile())));
        btnPDB.setEnabled((mModel != null && !TextUtils.isEmpty(mModel.getPdbFile())));
    }

    /**
     * The boxed argument is unboxed for setEnabled; the callers here only pass false.
     */
    private void enableAllButtons(Boolean enable) {
        btnEE.setEnabled(enable);
        btnCE.setEnabled(enable);
        btnMI.setEnabled(enable);
        btnMU.setEnabled(enable);
        btnMS.setEnabled(enable);
        btnFT.setEnabled(enable);
        btnPDB.setEnabled(enable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Listener; otherwise attaching fails with a
            // ClassCastException that names TAG.
            mListener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + TAG + ".Listener");
        }
    }

    /**
     * The shared instance outlives its activity, so the listener is let go here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Always replaces the shared instance; arguments are set only when params is non-null.
     */
    public static ModelSheetsFragment newIntance(Bundle params) {
        mInstance = new ModelSheetsFragment();
        if (params != null) {
            mInstance.setArguments(params);
        }
        return mInstance;
    }

    public static ModelSheetsFragment getInstance() {
        return getInstance(null);
    }

    /**
     * Params apply only when no instance exists yet; a later call with other params returns the
     * old instance unchanged.
     */
    public static ModelSheetsFragment getInstance(Bundle params) {
        if (mInstance == null) {
            newIntance(params);
        }
        return mInstance;
    }

    @OnClick(R.id.btn_discover_model)
    public void onClickButtonDiscover() {
        // The result comes back through the providerListener callbacks, which dismiss the dialog.
        if (mProvider != null) {
            showRingDialog();
            mProvider.getDiscoverModelGeneral(getActivity());
        }
    }

    @OnClick(R.id.btn_model_done)
    public void onClickButtonDone() {
        hideKeyboard(ibtModelDone);
        // Only a changed name reloads. mModel is cleared so that setUpData fetches info for the
        // new name. Its setText matches mModelId, so the watcher keeps the document buttons
        // disabled until the info arrives. An empty new name fetches nothing.
        if (!TextUtils.equals(mModelId, etModelName.getText().toString())) {
            mModelId = etModelName.getText().toString();
            mModel = null;
            setUpData();
        }
    }

    @OnClick(R.id.btn_ee)
    public void onClickEE() {
        // Needs a loaded model; the onProvide or onUnavailableConnection callback that follows
        // dismisses the dialog.
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.EE, mModel, getActivity());
        }
    }
    @OnClick(R.id.btn_ce)
    public void onClickCE() {
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.CE, mModel, getActivity());
        }
    }
    @OnClick(R.id.btn_ft)
    public void onClickFT() {
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.FT, mModel, getActivity());
        }
    }
    @OnClick(R.id.btn_mi)
    public void onClickMI() {
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.MI, mModel, getActivity());
        }
    }
    @OnClick(R.id.btn_ms)
    public void onClickMS() {
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.MS, mModel, getActivity());
        }
    }
    @OnClick(R.id.btn_mu)
    public void onClickMU() {
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.MU, mModel, getActivity());
        }
    }
    @OnClick(R.id.btn_pdb)
    public void onClickPDB() {
        if (mModel != null) {
            showRingDialog();
            mProvider.getTechnicalDoc(DataProvider.TECHNICAL_DOC_TYPE.PDB, mModel, getActivity());
        }
    }

    @Override
    public void onStartRecover() {

    }

    @Override
    public void onRecoverModelInfoSuccess(ModelInfo model) {
        // Persisting before setUpData lets the next onCreate find this model; since mModel is now
        // set, setUpData only updates the buttons.
        mModel = model;
        Preferences.saveModelInfo(getActivity(), model);
        dismissRingDialog();
        setUpData();
    }

    @Override
    public void onRecoverModelInfoEmpty() {
        // mModel stays null here, so checkButtonAvailability disables every document button.
        showMessage(getActivity().getString(R.string.user_message_no_data_for_model));
        dismissRingDialog();
        checkButtonAvailability();
    }

    @Override
    public void onRecoverModelInfoError() {
        // Same outcome as the empty case, with an error message instead.
        showMessage(getActivity().getString(R.string.user_message_error_retrieving_model_info));
        dismissRingDialog();
        checkButtonAvailability();
    }

    @Override
    public void onProvideSuccess(String filePath) {
        dismissRingDialog();
        // An empty path only closes the dialog, and nothing is opened.
        if (!TextUtils.isEmpty(filePath)) {
            Utils.viewFile(filePath,getActivity());
        }
    }

    @Override
    public void onProvideError() {
        dismissRingDialog();
        Toast.makeText(getActivity(), R.string.user_message_error_getting_file, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onUnavailableConnection() {
        dismissRingDialog();
    }

    @Override
    public void onProvideExit() {
        dismissRingDialog();
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token of the given view identifies the window; HIDE_NOT_ALWAYS leaves the keyboard
        // up if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
