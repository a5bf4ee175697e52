package es.zenlato.smartairapp.sat;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.zenmeren.commons.utils.StringUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;
import es.zenlato.smartairapp.data.SATObject;
import es.zenlato.smartairapp.utils.KeyboardUtils;
import es.zenlato.smartairapp.utils.StaticResources;
import es.zenlato.smartairapp.utils.Utils;

/**
 * Shows the SAT list in content_frame, swaps in the map when an item is picked, and places calls
 * when a phone number is tapped.
 */
public class SATActivity extends BaseActivity implements 
SATListFragment.Listener, View.OnClickListener {

	/**
	 * Request code passed to the Play Services error dialog for its resolution activity.
	 */
	private static final int GOOGLE_PLAY_SERVICES_CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	public static String EXTRA_SAT_OBJECT = "SAT";
	
	@InjectView(R.id.content_frame) FrameLayout contentFrame;
	private String mPendingPhone;
	private boolean mIsKeyboardVisible = false;
	int anim_enter_right = R.anim.enter_from_right;
	int anim_exit_left = R.anim.exit_to_left;
	int anim_enter_left = R.anim.enter_from_left;
	int anim_exit_right = R.anim.exit_to_right;

	public static Intent createIntent(Context context){
		return new Intent(context, SATActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupUpNavigation();
		// After a recreation the fragment manager restores the screen that was showing.
		if (savedInstanceState == null) {
			onOpenList();
		}
		KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
			
			@Override
			public void onToggleSoftKeyboard(boolean isVisible) {
				mIsKeyboardVisible = isVisible;
				
			}
		});
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_sat;
	}

	public void onOpenList() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Reuses a fragment already registered under the tag, for example after the activity is
		// recreated.
		Fragment fragment = fm.findFragmentByTag(SATListFragment.TAG);
		if (fragment == null) {
			fragment = SATListFragment.getInstance();
		}
		// Not added to the back stack, so the list is the root screen and Back from it leaves the
		// activity.
		ft.replace(R.id.content_frame,fragment, SATListFragment.TAG);
		ft.commit();
	}
	
    /**
     * Check if the device has Google Play Services or show the error dialog if it doesnt
     * 
     * @return true if the device has the google play services version needed
     */
    protected boolean checkGooglePlayServicesConnected() {
        // Get the connection status // of the result
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);

        // If Google Play services is available
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // The dialog is already shown here; callers only need to stop on false.
            showGooglePlayServicesErrorDialog(resultCode);
            return false;
        }
    }
    
    private void showGooglePlayServicesErrorDialog(int resultCode ){
        /*
         * If Google Play services can provide an error dialog return it
         * to the DialogFragment for display
         */
        
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode,
                this,
                GOOGLE_PLAY_SERVICES_CONNECTION_FAILURE_RESOLUTION_REQUEST);
        // getErrorDialog returns null when the error has no user resolution, and then nothing is
        // shown.
        if (dialog != null) {
            // Create a new DialogFragment for the error dialog
            GooglePlayServicesErrorDialogFragment errorFragment =
                    new GooglePlayServicesErrorDialogFragment();
            // Set the dialog in the DialogFragment
            errorFragment.setDialog(dialog);
            // Show the error dialog in the DialogFragment
            errorFragment.show(
                    getSupportFragmentManager(),GooglePlayServicesErrorDialogFragment.TAG );
        }
    }
    
    /**
     * Wraps the Play Services dialog so the fragment manager shows it and keeps it across
     * configuration changes. The dialog is passed through setDialog, not through the arguments.
     */
    public static class GooglePlayServicesErrorDialogFragment extends DialogFragment {
        public static final String TAG = "GooglePlayServices";
        // Global field to contain the error dialog
        private Dialog mDialog = null;

        // Default constructor. Sets the dialog field to null
        public GooglePlayServicesErrorDialogFragment() {
            super();
        }

        // Set the dialog to display
        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        // Return a Dialog to the DialogFragment.
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mDialog;
        }
    }
    
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sat_telephone:
			// open dialer
			String phone = (String) v.getTag();
			// The tag holds the number set when the row was bound; a null or empty tag places no
			// call.
			if (!StringUtils.isEmpty(phone)) {
				// Runtime permission is only needed from Marshmallow on. When the permission is
				// missing, the number is kept in mPendingPhone for the permission callback.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					// Pre-Marshmallow
					Utils.launchPhoneCall(SATActivity.this, phone);
				} else {
				    // Marshmallow+
					if (checkPhoneCallPermission()) {
			             // Phone calling permission has already been granted.
						Utils.launchPhoneCall(SATActivity.this, phone);
			        } else {
		             // Store phone to use within callback
						mPendingPhone = phone;
			        }
				}
			}
			break;
		}

	}
	
	 /**
	  * Returns true only if CALL_PHONE is already granted. Otherwise it starts the request and
	  * returns false, and the call continues in onRequestPermissionsResult, which checks the same
	  * request code.
	  */
	 private boolean checkPhoneCallPermission() {
	        boolean result = false;
	        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
	                != PackageManager.PERMISSION_GRANTED) {
	            // Permission is not yet granted, request it
	            ActivityCompat.requestPermissions(SATActivity.this,
	                    new String[]{Manifest.permission.CALL_PHONE},
	                   StaticResources.REQUEST_CALL_PERMISSION);
	        } else {
	        	// Permit
	            result = true;
	        }
	        return result;
	}
	 

	 @Override
	 public void onRequestPermissionsResult(int requestCode, 
						                    @NonNull String[] permissions,
						                    @NonNull int[] grantResults) {
		 if (requestCode == StaticResources.REQUEST_CALL_PERMISSION) {
	         // An empty result means the request was cancelled; no call is made and mPendingPhone
	         // keeps its number.
	         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        	 Utils.launchPhoneCall(SATActivity.this, mPendingPhone);
	        	 // Cleared after the call so a later grant does not reuse this number.
	        	 mPendingPhone = "";
	         } 
		 }
	 }


	/**
	 * Callback from the list controller,
	 * when the user item clicks
	 */
	@Override
	public void onOpenMap(SATObject sat) {
		// Without usable Play Services the error dialog is shown and the map is not opened.
		if (checkGooglePlayServicesConnected()){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Fragment fragment = fm.findFragmentByTag("FragmentMap");
			if (fragment == null) {
				fragment = SATMapFragment.getInstance();
			}
	
			Bundle extras = fragment.getArguments();
			if (extras == null) {
				extras = new Bundle();
			}
			
			// The same Bundle object is filled below, so the JSON put after this call still
			// reaches the fragment.
			fragment.setArguments(extras);
			Log.d("COORD","Coordenadas: " +  sat.getLatitude() + " , " + sat.getLongitude() );
	
			// JSON format
			extras.putString(EXTRA_SAT_OBJECT, sat.toJson().toString());
	
			ft.setCustomAnimations(anim_enter_right, anim_exit_left);
			ft.replace(R.id.content_frame, fragment, "FragmentMap");
			// Back returns from the map to the list.
			ft.addToBackStack("FragmentMap");
			ft.commit();
			// Closes a keyboard left open by the search box.
			if (mIsKeyboardVisible){
				hideKeyboard();
			}
		}
	}
	
	 private void hideKeyboard(){
		    // With no focused view there is no window token to hide the keyboard from.
		    if (getCurrentFocus() != null){

		        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		}
}
