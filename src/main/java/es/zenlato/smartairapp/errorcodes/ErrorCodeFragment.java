/*
 * Lets the user pick a device family in a dialog, type an error code, and fetch that code's
 * description, cause and document. The dialog fills familyList and indexFamily. Done sends "CH"
 * plus the typed text, with the family key, to GetErrorInfoSources, and the recovery callbacks
 * store the result in mError and show it. More-info asks DataProvider for the document of mError,
 * and its callbacks open the file. A family therefore has to be chosen before Done or More-info is
 * used. Each request shows the ring dialog, and every callback dismisses it.
 */
package es.zenlato.smartairapp.errorcodes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseFragment;
import es.zenlato.smartairapp.common.DataProvider;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.model.ErrorCode;
import es.zenlato.smartairapp.utils.FamilyListAdapter;
import es.zenlato.smartairapp.utils.Utils;
import es.zenlato.smartairapp.webservice.GetErrorInfoSources;

import java.util.List;

public class ErrorCodeFragment extends BaseFragment implements DataProvider.providerListener, GetErrorInfoSources.ErrorInfoListener{

	@InjectView(R.id.btn_discover_error) Button btnDiscoverError;

	@InjectView(R.id.et_error_code) AutoCompleteTextView etErrorCode;

	@InjectView(R.id.tv_error_code_description) TextView tvErrorDescription;
	@InjectView(R.id.tv_error_code_description_header) TextView tvErrorDescriptionHeader;
	@InjectView(R.id.tv_error_code_cause)TextView tvErrorCause;
	@InjectView(R.id.tv_error_code_cause_header)TextView tvErrorCauseHeader;

	@InjectView(R.id.btn_more_info_error) Button btnMoreInfoError;
	@InjectView(R.id.btn_error_done) Button ibtErrorDone;
	@InjectView(R.id.btn_select_family_error) Button btSelectFamily;
	@InjectView(R.id.tv_family_selected) TextView tvFamilySelected;
	@InjectView(R.id.main_error_code_layout) ScrollView svMainView;
	/**
	 * familyList stays null until openSelectFamilyDialog runs. indexFamily is -1 until a family is
	 * picked, and after that it is the dialog position used to index the key list.
	 */
	ModelsFamilies familyList;
  int indexFamily = -1;

    /**
     * Null before the first result. It is replaced by an empty ErrorCode when a lookup finds no
     * data.
     */
    private ErrorCode mError;

    private DataProvider mProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment is the listener, so the DataProvider results arrive in onProvideSuccess,
        // onProvideError, onUnavailableConnection and onProvideExit.
        mProvider = new DataProvider(getActivity(),this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etErrorCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TOUCH", "OnClick Edittext");
                // The check runs only to show its "select your family first" message. A click does
                // nothing else.
                if (!checkIfFamilyAlreadySelected()) {
                }
            }
        });

    	etErrorCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Each keystroke re-runs the family check, so with no family chosen the message is
			// shown again on every change. The Done button is only ever enabled here, never
			// disabled.
			@Override
			public void afterTextChanged(Editable s) {
				//Check if a family is previously selected
				if(checkIfFamilyAlreadySelected())
					ibtErrorDone.setEnabled(true);

				// The info panel stays visible only while "CH" plus the typed text equals the
				// stored code. For example, with mError code "CH12", typing "12" keeps the panel
				// and typing "123" hides it.
				showErrorInfo(mError != null && TextUtils.equals("CH"+ s.toString() , mError.getCode()));
			}
		});
    }

    /**
     * Returns false and shows a short message when the family label is hidden or empty. Only the
     * dialog's item click makes the label visible and fills it.
     */
    private boolean checkIfFamilyAlreadySelected() {
        boolean result = true;
        if ((tvFamilySelected.getVisibility() == View.GONE) || TextUtils.isEmpty(tvFamilySelected.getText() ) ){
            result = false;
            showShortMessage(getActivity().getString(R.string.msg_select_your_family_first));
        }
        return result;
    }

    /**
     * Shows or hides all five info widgets together. show must not be null, because it is unboxed.
     */
    public void showErrorInfo(Boolean show){
		int visible = show ? View.VISIBLE : View.GONE;
    	tvErrorCause.setVisibility(visible);
    	tvErrorDescription.setVisibility(visible);
    	tvErrorCauseHeader.setVisibility(visible);
    	tvErrorDescriptionHeader.setVisibility(visible);
		btnMoreInfoError.setVisibility(visible);
    }

    @OnClick(R.id.btn_discover_error)
    public void onClickDiscovererror(){
    	Log.d("CLICK", "onClickDiscovererror");
        // The ring dialog is shown first; the DataProvider callbacks dismiss it.
        showRingDialog();
        mProvider.getDiscoverErrorGeneral(getActivity());
    }

    @OnClick(R.id.btn_select_family_error)
    public void onClickSelectFamily(){
		Log.d("CLICK", "onSelectFamily");
    	openSelectFamilyDialog();
    }

    @OnClick(R.id.btn_error_done)
    public void onClickButtonDone(){
        String error = etErrorCode.getText().toString();
        // Empty input is ignored. Otherwise "CH" is prepended, so "05" is sent as "CH05".
        // familyList.getFamilyKey(indexFamily) needs a chosen family, because indexFamily -1 fails
        // the list lookup.
        if (!TextUtils.isEmpty(error))
            askForErrorInfoToParse("CH"+error, familyList.getFamilyKey(indexFamily));
    }

    @OnClick(R.id.btn_more_info_error)
    public void onClickButtonMoreInfo(){
        // mError must be set here. The button only becomes visible through displayErrorInfo, which
        // runs when mError is non-null, or through showErrorInfo(true), which needs mError
        // non-null.
        Log.d("ERROR_CODE", "Filename: "+ mError.getFile());
        if (!TextUtils.isEmpty(mError.getFile())) {
            showRingDialog();
            mProvider.getErrorDocument(familyList.getFamilyKey(indexFamily), mError, getActivity());
        }
    }

    @Override
    public void onProvideSuccess(String filePath) {
        dismissRingDialog();
        // An empty path only dismisses the dialog and opens nothing.
        if(!TextUtils.isEmpty(filePath)) {
            Utils.viewFile(filePath, getActivity());
        }
    }

    @Override
    public void onProvideError() {
        dismissRingDialog();
        Toast.makeText(getActivity(), R.string.user_message_error_getting_file, Toast.LENGTH_LONG).show();
    }

    @Override
	protected int getFragmentLayout() {
		return R.layout.fragment_error_code;
	}

    /**
     * Reveals only the sections whose value is non-empty. A section with an empty value keeps its
     * earlier visibility and text.
     */
    private void displayErrorInfo(){
    	if(!TextUtils.isEmpty(mError.getErrorDescription())){
    		tvErrorDescriptionHeader.setVisibility(View.VISIBLE);
    		tvErrorDescription.setVisibility(View.VISIBLE);
        	tvErrorDescription.setText(mError.getErrorDescription());
    	}
    	if(!TextUtils.isEmpty(mError.getCause())){
    		tvErrorCauseHeader.setVisibility(View.VISIBLE);
    		tvErrorCause.setVisibility(View.VISIBLE);
        	tvErrorCause.setText(mError.getCause());
    	}
        if(!TextUtils.isEmpty(mError.getFile())) {
        	btnMoreInfoError.setEnabled(true);
        	btnMoreInfoError.setVisibility(View.VISIBLE);
        }
    }

    public void askForErrorInfoToParse(String code, String familyType){
        // Nothing happens when no connection is available. Otherwise each call creates a new
        // GetErrorInfoSources with this fragment as its listener, and hides the keyboard after the
        // request starts.
        if(checkConnectionAvailability()) {
            showRingDialog();
            GetErrorInfoSources errorInfoRecover = new GetErrorInfoSources(getActivity(), this);
            errorInfoRecover.getErrorInfo(getActivity(), code,familyList.getFamilyKey(indexFamily));
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(etErrorCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onStartRecover() {

    }

    @Override
    public void onRecoverErrorInfoSuccess(ErrorCode error) {
        mError = error;
        // A null result leaves the panel unchanged, but the dialog is still dismissed.
        if(mError!=null) {
            displayErrorInfo();
        }
        dismissRingDialog();
    }

    @Override
    public void onRecoverErrorInfoEmpty() {
        showMessage(getActivity().getString(R.string.user_message_no_data_for_error));
        dismissRingDialog();
        setEmptyErrorInfoView();
    }

    /**
     * An empty ErrorCode is stored rather than null, so onClickButtonMoreInfo can still read
     * mError.getFile().
     */
    private void setEmptyErrorInfoView() {
        mError = new ErrorCode();
        tvErrorCause.setText("");
        tvErrorDescription.setText("");
        btnMoreInfoError.setEnabled(false);
        showErrorInfo(false);
    }

    @Override
    public void onRecoverErrorInfoError() {
        // The current panel and mError are kept as they were.
        showMessage(getActivity().getString(R.string.user_message_error_retrieving_error_info));
        dismissRingDialog();
    }

    public void openSelectFamilyDialog(){
        // The families are rebuilt on each opening, so the list follows the user's current
        // authorization. One position indexes both the names and the keys.
        familyList = new ModelsFamilies(getActivity(), Preferences.isUserAuthorized(getActivity()));
        final List<String> families = familyList.getFamiliesName();
        Integer[] icons = familyList.getFamiliesIcon();
        ListAdapter adapter = new FamilyListAdapter(getActivity(), families, icons);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_family_dialog_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selected) {
                        tvFamilySelected.setVisibility(View.VISIBLE);

                        String familyName = families.get(selected);
                        String familyKey = familyList.getFamilyKey(selected);
                        tvFamilySelected.setText(getResources().getString(R.string.tv_selected_family_prefix) + " "+ familyName);
                        // Saved for later key lookups in onClickButtonDone, onClickButtonMoreInfo
                        // and askForErrorInfoToParse.
                        indexFamily = selected;
                        Utils.setAutocompleteErrorName(getActivity(), familyKey, etErrorCode);
                        Log.d("TOUCH", "family selected. edittext enabled");
                        // The code field is made focusable here, once a family is chosen.
                        etErrorCode.setFocusable(true);
                        etErrorCode.setFocusableInTouchMode(true);
                    }
                })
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
}
