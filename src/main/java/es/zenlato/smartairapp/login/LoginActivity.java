package es.zenlato.smartairapp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.UUID;

import butterknife.InjectView;
import butterknife.OnClick;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;
import es.zenlato.smartairapp.common.Constants;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.mainmenu.MainMenuActivity;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.utils.Utils;
import es.zenlato.smartairapp.webservice.AWSUrlBuilder;
import es.zenlato.smartairapp.webservice.ManageParseUsers;
import es.zenlato.smartairapp.webservice.RoleUserValidation;

public class LoginActivity extends BaseActivity implements
		RoleUserValidation.CodeListener, ManageParseUsers.UserServiceListener {

	/********************* ATTRIBUTES
	 *************************************************************/

	/**
	 * {@link UserInfo} object to store all entry data to create a new user
	 */
	private UserInfo mUser;

	/**
	 * Manager to save an specific {@link UserInfo} in the remote server
	 */
	private ManageParseUsers mUserManager;

	/** Interface Components for the login form */
	@InjectView(R.id.etName)
	EditText etName;

	/** Component for the last name field */
	@InjectView(R.id.etSurname)
	EditText etSurname;

	/** Component for the email field */
	@InjectView(R.id.etEmail)
	EditText etEmail;

	/** {@link Spinner} component to select country */
	@InjectView(R.id.spinner_country)
	Spinner spinnerCountry;

	/** {@link AutoCompleteTextView} component to select User's Province */
	@InjectView(R.id.etProvence)
	AutoCompleteTextView etProvence;

	/** Component for the Company or Shop field */
	@InjectView(R.id.etCompany)
	EditText etCompany;

	/************************** BUTTONS FOR USER TYPES SELECTION **********************/
	/**
	 * Component for user type selection, User type = 1
	 */
	@InjectView(R.id.btn_type_user_user)
	LinearLayout btnUserUser;

	/**
	 * Component for user type selection, User type = 2
	 */
	@InjectView(R.id.btn_type_user_installer)
	LinearLayout btnUserInstaller;

	/**
	 * Component for user type selection, User type = 3
	 */
	@InjectView(R.id.btn_type_user_distributor)
	LinearLayout btnUserDisributor;

	/**
	 * Component for user type selection, User type = 4
	 */
	@InjectView(R.id.btn_type_user_shop)
	LinearLayout btnUserShop;

	/**
	 * Component for user type selection, User type = 5
	 */
	@InjectView(R.id.btn_type_user_enginering)
	LinearLayout btnUserEngineering;

	/**
	 * Component for user type selection, User type = 6
	 */
	@InjectView(R.id.btn_type_user_sat)
	LinearLayout btnUserSat;
	/********************************************************************************/

	/** Send {@link Button} button definition */
	@InjectView(R.id.btn_send_data)
	Button btnSendData;

	/**
	 * {@link CheckBox} component that determine the Terms Acceptance
	 */
	@InjectView(R.id.chb_terms_conditions)
	CheckBox chbTermsAcceptance;

	/**
	 * {@link CheckBox} component that determine the Privacy Acceptance
	 */
	@InjectView(R.id.chb_terms_privacy)
	CheckBox chbTermsPrivacy;

	@InjectView(R.id.tv_terms_use)
	TextView tvTermsUse;

	@InjectView(R.id.tv_terms_privacy)
	TextView tvTermsPrivacy;

	/********************* MODEL METHODS ***********************************************/

	/**
	 * Creates a {@link Intent} to launch the {@link LoginActivity}
	 * 
	 * @param context
	 *            The parent {@link Context}
	 * @return The associated {@link Intent}
	 */
	public static Intent createIntent(Context context) {

		return new Intent(context, LoginActivity.class);
	}

	/********************* OVERRIDDEN METHODS ****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		MasterDataManager.getInstance();
		// Initialize the object for this specifics user
		mUser = new UserInfo();

		// Instantiate the user manager for the remote server
		mUserManager = new ManageParseUsers(this);

		// ---------------------- AutoCompleteTextView Setup
		Utils.setAutocompleteProvence(this, etProvence);
		etProvence.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboard();
					handled = true;
				}
				return handled;				
			}
		});
		 
		etCompany.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboard();
					handled = true;
				}
				return handled;
			}
		});

		Log.d("BUTTERNIFE", "userSat " + btnUserSat);

		// Configuring Terms and Conditions texts.
		String text = "<font color=#BEBEC0>"
				+ getString(R.string.have_read_and_accept)
				+ "</font> <font color=#B1194B><u>"
				+ getString(R.string.terms_and_conditions) + ".</u></font>";
		tvTermsUse.setText(Html.fromHtml(text));

		// Configuring Privacy Terms Text
		text = "<font color=#BEBEC0>"
				+ getString(R.string.have_read_and_accept)
				+ "</font> <font color=#B1194B><u>"
				+ getString(R.string.terms_of_privacy) + ".</u></font>";
		tvTermsPrivacy.setText(Html.fromHtml(text));

		etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String email = ((EditText) v).getText().toString();

					if (!TextUtils.isEmpty(email)) {
						if (!Utils.isValidEmail(email)) {
							showLongMessage(getString(R.string.invalid_email_format_message));
						}
					}
				}
			}
		});

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.array_countries, R.layout.spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCountry.setAdapter(adapter);
	}

	private void hideKeyboard() {
	    // Check if no view has focus:
	    View view = this.getCurrentFocus();
	    if (view != null) {
	        InputMethodManager inputManager = (InputMethodManager) this
	                .getSystemService(INPUT_METHOD_SERVICE);
	        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	}
	
	@Override
	protected int getActivityLayout() {

		return R.layout.activity_login;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// ON CLICK METHODS
	// //////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Determine the type of user by pressing the corresponding button. This
	 * method is bound to the 6 user type buttons.
	 */
	@OnClick({ R.id.btn_type_user_user, R.id.btn_type_user_installer,
			R.id.btn_type_user_distributor, R.id.btn_type_user_shop,
			R.id.btn_type_user_enginering, R.id.btn_type_user_sat })
	void selectUserType(View viewSelected) {

		manageUserTypeSelection(viewSelected);
	}

	@OnClick(R.id.btn_send_data)
	void clickToSendData() {

		// Save all data entered into the User Object
		saveInputDataInObject();

		// Validate the entire input data, continue only if is all correct.
		if (validateDataAftersending()) {
			if (checkConnectionAvailability()) {
				// Call the service to store current user to the remote
				// server
				showRingDialog();
				mUserManager.saveNewUserToServer(mUser);
			}
		}
	}

	@OnClick(R.id.tv_terms_use)
	void clickTermsConditions() {

		// Open the terms and conditions document
		startActivity(WebViewActivity.createIntent(this,
				AWSUrlBuilder.getUrlTermsOfUse(),
				getString(R.string.terms_and_conditions), null));
		overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
	}

	@OnClick(R.id.tv_terms_privacy)
	void clickTermsPrivacy() {

		// Open the privacy terms document
		startActivity(WebViewActivity.createIntent(this,
				AWSUrlBuilder.getUrlTermsOfPrivacy(),
				getString(R.string.privacy_terms), null));
		overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
	}

	/********************* MODEL METHODS *****************************************/

	/**
	 * Read all input parameters, and then store the entered data into a new
	 * {@link UserInfo} object.
	 */
	public void saveInputDataInObject() {
		
		// Set all data for current User Object
		mUser.setName(etName.getText().toString());
		mUser.setEmail(etEmail.getText().toString());
		mUser.setLastName(etSurname.getText().toString());
		mUser.setCountry(spinnerCountry.getSelectedItem().toString());
		mUser.setProvince(etProvence.getText().toString());
		mUser.setCompany(etCompany.getText().toString());
		// A random password that nobody knows: the app reaches the server through the token
		// that the registration returns.
		mUser.setPassword(UUID.randomUUID().toString());
		Log.d("LOGIN", "object saved");
	}

	/**
	 * Check every mandatory data to determine if the sending action can be
	 * done, if {@link UserInfo} data are right, return true to continue, false
	 * otherwise.
	 * 
	 * @return {@link Boolean} answer, true the process can be done or false
	 *         otherwise.
	 */
	private boolean validateDataAftersending() {
		boolean result = false;

		// Validate if any field being saved is empty
		if (TextUtils.isEmpty(mUser.getEmail().trim())
				|| TextUtils.isEmpty(mUser.getName().trim())
				|| TextUtils.isEmpty(mUser.getLastName().trim())
				|| TextUtils.isEmpty(mUser.getProvince().trim())
				|| (etCompany.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mUser.getCompany().trim()))
				|| TextUtils.isEmpty(mUser.getEmail().trim())) {

			showShortMessage(getString(R.string.login_missing_values_message));
		} else if (!Utils.isValidEmail(mUser.getEmail())) {

			showLongMessage(getString(R.string.invalid_email_format_message));
		} else if (mUser.getSmartAirUserTypeId() < 0) {
			showShortMessage(getString(R.string.must_select_user_type_message));
		}

		else if (!chbTermsAcceptance.isChecked() || !chbTermsPrivacy.isChecked()) {
			showShortMessage(getString(R.string.must_accept_terms_message));
		} else {
			result = true;
		}

		return result;
	}

	/********************* ON CLICKER FUNCTIONS ****************************************/

	/**
	 * Select the User type according the view clicked, show or hide the
	 * company field and, for user type 6, ask for the staff code.
	 * 
	 * @param viewSelected
	 *            The view being clicked by the user, this view determine the
	 *            user type number
	 */
	public void manageUserTypeSelection(View viewSelected) {
		// Refresh view with new selection
		viewSelected.setSelected(true);
		mUser.setAuthorized(false);

		// ---------------------------------------------------------------------
		switch (viewSelected.getId()) {
		case R.id.btn_type_user_user:
			mUser.setSmartAirUserTypeId(Constants.UserTypes.USER);
			etCompany.setVisibility(View.GONE);
			enabledCompany(false);
			break;

		case R.id.btn_type_user_installer:
			mUser.setSmartAirUserTypeId(Constants.UserTypes.INSTALATOR);
			etCompany.setVisibility(View.VISIBLE);
			enabledCompany(true);
			break;

		case R.id.btn_type_user_distributor:
			mUser.setSmartAirUserTypeId(Constants.UserTypes.DISTRIBUTOR);
			etCompany.setVisibility(View.VISIBLE);
			enabledCompany(true);
			break;

		case R.id.btn_type_user_shop:
			mUser.setSmartAirUserTypeId(Constants.UserTypes.SHOP);
			etCompany.setVisibility(View.VISIBLE);
			enabledCompany(true);
			break;

		case R.id.btn_type_user_enginering:
			mUser.setSmartAirUserTypeId(Constants.UserTypes.ENGINEERY);
			etCompany.setVisibility(View.VISIBLE);
			enabledCompany(true);
			break;

		case R.id.btn_type_user_sat:
			mUser.setSmartAirUserTypeId(Constants.UserTypes.SAT);
			etCompany.setVisibility(View.VISIBLE);
			enabledCompany(true);
			checkIfValidStaffCode(Constants.UserTypes.SAT);
			break;

		default:
			break;
		}

		// ---------------------------------------------------------------------
		// Unselect the rest of the buttons
		unSelectRest(viewSelected);
	}

	/**
	 * Set the IME action of the province field so that it moves to the
	 * company field when this one is enabled, or closes the keyboard otherwise
	 */
	private void enabledCompany(boolean isEnabled) {
		
		if(isEnabled){
			etProvence.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			etProvence.setNextFocusRightId(R.id.etCompany);
			etProvence.setNextFocusDownId(R.id.etCompany);
		} else {
			etProvence.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
	}
	
	/**
	 * Unselect the rest of the buttons to make sure only one button is
	 * active at the same time
	 * 
	 * @param viewSelected
	 *            View left active, this one cannot be inactivated
	 */
	public void unSelectRest(View viewSelected) {
		if (btnUserUser != viewSelected) {
			btnUserUser.setSelected(false);
		}

		if (btnUserInstaller != viewSelected) {
			btnUserInstaller.setSelected(false);
		}

		if (btnUserDisributor != viewSelected) {
			btnUserDisributor.setSelected(false);
		}

		if (btnUserShop != viewSelected) {
			btnUserShop.setSelected(false);
		}

		if (btnUserEngineering != viewSelected) {
			btnUserEngineering.setSelected(false);
		}

		if (btnUserSat != viewSelected) {
			btnUserSat.setSelected(false);
		}
	}

	/********************** CHECK USER AND LOGIED HERE ***************************************/

	/**
	 * Open the {@link RoleUserValidation} dialog to check if the code
	 * exists for this type of user
	 * 
	 * @param userType
	 *            The user type that shall be checked against the data in the
	 *            server
	 */
	public void checkIfValidStaffCode(int userType) {
		// Open the dialog to enter the code
		RoleUserValidation validationAction = new RoleUserValidation(this);
		validationAction.showUserCodeDialog(this, String.valueOf(userType));

	}

	/******************** IMPLEMENTED METHODS FOR CALLBACKS *************************************/

	/**
	 * Callback of {@link RoleUserValidation.CodeListener} when the validation
	 * starts. Shows the progress dialog.
	 */
	@Override
	public void onStartValidation() {

		showRingDialog();
	}

	/**
	 * Callback of {@link RoleUserValidation.CodeListener} when the code is
	 * valid. Marks the user as authorized.
	 */
	@Override
	public void onValidCode() {

		Log.d("LOGIN", "Valid Code");
		showShortMessage(getString(R.string.valid_code_callback_message));
		mUser.setAuthorized(true);
		dismissRingDialog();
	}

	/**
	 * Callback of {@link RoleUserValidation.CodeListener} when the code is
	 * not valid. Marks the user as not authorized and, for user type 6, resets
	 * the user type selection.
	 */
	@Override
	public void onNotValidCode(boolean showAlert) {

		Log.d("LOGIN", "not valid code");
		dismissRingDialog();

		mUser.setAuthorized(false);
		if (mUser.getSmartAirUserTypeId() == Constants.UserTypes.SAT) {
			unSelectRest(null);
			mUser.setDefaultType();
			etCompany.setVisibility(View.GONE);
		}
		// Allow to show the "NOT VALID MESSAGE" when necessary
		if (showAlert) {
			showShortMessage(getString(R.string.invalid_code_callback_message));
		}
	}

	/********************************************************************/
	/**************** MANAGE LOCAL CALLBACKS ****************************/
	/********************************************************************/

	/**
	 * Callback received from the {@link ManageParseUsers} when it save the user
	 * info in the server.
	 */
	@Override
	public void onSaveUserInParseSucces() {
		dismissRingDialog();

		// Save the user freshly created.
		Preferences.saveUser(LoginActivity.this, mUser);

		/** continue with swich activity, main menu **/
		startActivity(MainMenuActivity
				.createIntent(LoginActivity.this));

		showShortMessage(getString(R.string.create_user_success_message));

	}

	/**
	 * Callback received from the {@link ManageParseUsers} when there was an
	 * error saving the user info in the server
	 */
	@Override
	public void onSaveUserInParseError() {
		dismissRingDialog();
		showShortMessage(getString(R.string.eregister_user_error_message));
	}

	/**
	 * Callback received from the {@link ManageParseUsers} when there is not
	 * available internet connection
	 */
	@Override
	public void onUnavailableConnection() {
		unSelectRest(null);
		mUser.setDefaultType();
		dismissRingDialog();
	}
}
