/*
 * Shows the SAT offices of a province in a list and lets the user open one on the map. On creation
 * the province comes from preferences, falling back to VALENCIA. getSatData then filters the
 * offices held by MasterDataManager down to those of type SAT in that province, copies each into a
 * SATObject in mListSATs and refreshes the adapter. The keyboard search action and the search icon
 * rerun the same load for the typed text. Tapping an item hands it to the host activity's
 * Listener.onOpenMap, and onAttach requires the activity to implement that interface.
 */
package es.zenlato.smartairapp.sat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseFragment;
import es.zenlato.smartairapp.common.Constants;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.data.SATObject;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.model.Office;
import es.zenlato.smartairapp.utils.Utils;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionManager;

import java.util.ArrayList;

public class SATListFragment extends BaseFragment  {

	
	 	SatAdapter mAdapter;
	 	
	 	@InjectView(R.id.tv_official_sat_info_header) TextView tvOfficalSatHeader;
	 	@InjectView(R.id.tv_official_sat_phone) TextView tvOfficalSatPhone;
	 	@InjectView(R.id.tv_official_sat_email1) TextView tvOfficalSatEmail1;
	 	@InjectView(R.id.tv_official_sat_email2) TextView tvOfficalSatEmail2;
	 	@InjectView(R.id.tv_official_sat_web) TextView tvOfficalSatWeb;
	 	
	 	// Autocomplete
	    @InjectView(R.id.autoCompleteTextView) AutoCompleteTextView autocompleteSearch;
	 	
	 	/**
	 	 * Shared static instance: getInstance returns it once it exists, and every newIntance call
	 	 * replaces it with a fresh fragment.
	 	 */
	 	protected static SATListFragment mInstance;
	 	/**
	 	 * SATActivity uses this tag to find and replace the fragment, and onAttach uses it in its
	 	 * error message.
	 	 */
	 	public static String TAG = "SATMListFragmentTAG";
	    @InjectView(R.id.lv_sat) ListView lvSAT;
	    @InjectView(R.id.iv_search_action) ImageView ivSearchAction;
	    
	    // Listener
	 	Listener mListener;
	 	/**
	 	 * Default province, used when the stored preference is empty.
	 	 */
	 	String provence = "VALENCIA";

		public SATListFragment() {
			
		}
		
		public static SATListFragment newIntance(){
			return newIntance(null);
		}
		
	    public static SATListFragment newIntance(Bundle params){
	        mInstance =  new SATListFragment();
			if (params != null){
				mInstance.setArguments(params);
			}
	        return mInstance;
	    }
	    
	    public static SATListFragment getInstance(){
	    	return getInstance(null);
	    }
	    
	    public static SATListFragment getInstance(Bundle params)
	    {
	        // Params apply only when the instance is first created; later calls with other params
	        // get the existing fragment unchanged.
	        if(mInstance == null)
	        {
	        	newIntance(params);
	        }
	        return mInstance;
	    }
	    
	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // The cast fails if the host activity does not implement Listener, and the exception
	        // is rethrown with a message naming the required interface.
	        try
	        {
	            mListener = (Listener) activity;
	        }
	        catch (ClassCastException e)
	        {
	            throw new ClassCastException(activity.toString() 
	                    + " must implement " + TAG + ".Listener");
	        }
	    }
	    
	    
	    ItemClickListener listItemClickListener = new ItemClickListener();
	    public class ItemClickListener implements AdapterView.OnItemClickListener
	    {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	        {
	        	Log.d("SAT", "openList item");
	        	// position indexes mListSATs directly; this is the same list the adapter was built
	        	// over, so rows and list entries line up.
	        	SATObject sat = mListSATs.get(position);
	        	// An item opens the map only if its address is non-empty and its coordinates are
	        	// not both exactly 0. Either failure shows the same no-coordinates message.
	        	if (TextUtils.isEmpty(sat.getSATAddress())){
	        		showMessage(getString(R.string.msg_no_coordinates_sat_info));
	        	}
	        	else {
		        	Double lat = sat.getLatitude();
		        	Double lng = sat.getLongitude();
		        	if (lat == 0d && lng == 0d){
		        		showMessage(getString(R.string.msg_no_coordinates_sat_info));
		        	} 
		        	else {
			        	// Removing the item listener before opening the map stops a second tap
			        	// from opening it again. setListener or a new onViewCreated puts the
			        	// listener back.
			        	lvSAT.setOnItemClickListener(null);
			        	mListener.onOpenMap(mListSATs.get(position));
		        	}
	        	}
	        }
	        
	    }
	    
	    
	    final ArrayList<SATObject> mListSATs = new ArrayList<SATObject>();
	    
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The adapter wraps mListSATs itself, so clearing or adding to that list shows up
			// after notifyDataSetChanged. The cast requires the host to be a SATActivity.
			mAdapter = new SatAdapter(getActivity(), 0, mListSATs, (SATActivity) getActivity());
			String pr = Preferences.getProvencePreference(getActivity());
			if (!TextUtils.isEmpty(pr)){
				provence = pr;
			}
			// The load runs here, before the view exists. It reads offices that are already held
			// in memory, so the list is filled before onViewCreated attaches the adapter to lvSAT.
			getSatData(provence);
		}
	 
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	 
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			setUpHeaderViewData();
			setupAutocompleteData(provence);
		    lvSAT.setAdapter(mAdapter);
		    lvSAT.setOnItemClickListener(listItemClickListener);
		    
		    autocompleteSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					// Only the keyboard search action is consumed; any other action returns false,
					// so the widget handles it as usual.
					if (actionId == EditorInfo.IME_ACTION_SEARCH){
						getSatData(v.getText().toString());
						hideKeyboard();
						handled = true;
					}
					return handled;
				}
			});
		}


		private void setUpHeaderViewData() {
			int userType = Preferences.getUserType(getActivity());
			// The header texts depend on the stored user type. Only SAT users get the second email
			// line made visible; any other type leaves that line as the layout set it, and an
			// unknown type changes no text.
			switch (userType) {
			case Constants.UserTypes.USER:
			case Constants.UserTypes.SHOP:
				tvOfficalSatHeader.setText(getString(R.string.sat_info_user_header));
				tvOfficalSatPhone.setText(getString(R.string.sat_info_user_phone));
				tvOfficalSatEmail1.setText(getString(R.string.sat_info_user_email));
				tvOfficalSatWeb.setText(getString(R.string.sat_info_user_web));
				break;
			case Constants.UserTypes.INSTALATOR:
			case Constants.UserTypes.DISTRIBUTOR:
			case Constants.UserTypes.ENGINEERY:
				tvOfficalSatHeader.setText(getString(R.string.sat_info_instalator_engineering_header));
				tvOfficalSatPhone.setText(getString(R.string.sat_info_instalator_engineering_phone));
				tvOfficalSatEmail1.setText(getString(R.string.sat_info_instalator_engineering_email));
				tvOfficalSatWeb.setText(getString(R.string.sat_info_instalator_engineering_web));
				break;
			case Constants.UserTypes.SAT:
				tvOfficalSatHeader.setText(getString(R.string.sat_info_sat_header));
				tvOfficalSatPhone.setText(getString(R.string.sat_info_sat_phone));
				tvOfficalSatEmail1.setText(getString(R.string.sat_info_sat_email1));
				tvOfficalSatEmail2.setVisibility(View.VISIBLE);
				tvOfficalSatEmail2.setText(getString(R.string.sat_info_sat_email2));
				tvOfficalSatWeb.setText(getString(R.string.sat_info_sat_web));
				break;
			default:
				break;
			}
		}

		@Override
		public void onResume() {
			super.onResume();
		}
	
		private void setupAutocompleteData(String provence) {
			if (!TextUtils.isEmpty(provence)){
				autocompleteSearch.setText(provence);
			}
			Utils.setAutocompleteProvence(getActivity(), autocompleteSearch);
		}
	
		private void getSatData(String provence) {
	
			// The error shows only when there is no connection and no master data version is
			// stored. With either one present, it goes on and reads the offices from
			// MasterDataManager.
			if (!Utils.isConnectionAvailable(getActivity()) && StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())) {
	        	// If there is no master data yet
	        	// and you have no Internet connection
	        	// Notify it to the user
				showMessage(getActivity().getString(R.string.msg_connection_error));
			} else {
				// Load the SAT data
				mListSATs.clear();
				// The list was cleared just before this, so each search replaces the earlier
				// results instead of appending to them.
				showRingDialog();
				getSatDataFromServer(provence);
			}
	
		}
	
		
		private void getSatDataFromServer(String provence) {
			// If getOffices returns null, the list stays empty and no message is shown.
			ArrayList<Office> offices = MasterDataManager.getInstance().getOffices();
			if (offices != null){
				ArrayList<Office> resultQuery = new ArrayList<Office>();
				for (Office office : offices) {
					// Keeps non-null offices whose type is SAT, ignoring case. An empty province
					// keeps every SAT office; otherwise the office province must match, ignoring
					// case. For example, "valencia" matches an office stored as "VALENCIA".
					if (office != null
							&& "SAT".equalsIgnoreCase(office.getOfficeType())
							&& (TextUtils.isEmpty(provence) || 
							(!TextUtils.isEmpty(provence) && com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getProvince()).equalsIgnoreCase(provence)))){
						resultQuery.add(office);
					}
				}
				// With no match a message is shown, and the list stays empty after the refresh
				// below.
				if (resultQuery.size() == 0){
					showMessage(getActivity().getString(R.string.no_results_for_this_sat_search));
				}
				else {
					for (Office office : resultQuery) {
						SATObject sat = new SATObject();
						// Each office field passes through getStringNullSafe before it is copied
						// into the SATObject.
						sat.setSATAddress(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getAddress()));
						sat.setSATCP(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getPostalCode()));
						sat.setSATEmail(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getEmail()));
						sat.setSATName(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getName()));
						sat.setSATTelephone(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getPhone()));
						sat.setSATLocality(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getLocality()));
						sat.setSATProvence(com.zenmeren.commons.utils.StringUtils.getStringNullSafe(office.getProvince()));
						Log.d("COORD", "Getting info " + sat.getSATName());
						// Coordinates are copied only when both strings are non-empty.
						// Double.valueOf throws NumberFormatException on text that is not a
						// number.
						if (!StringUtils.isEmpty(office.getLocationLatitude()) && !StringUtils.isEmpty(office.getLocationLongitude())){
							sat.setLatitude(Double.valueOf(office.getLocationLatitude()));
							sat.setLongitude(Double.valueOf(office.getLocationLongitude()));
						}
						mListSATs.add(sat);
					}
				}
			}
			// Reached on every path: the list view shows the rebuilt list, even an empty one, and the
			// dialog opened by getSatData closes.
			mAdapter.notifyDataSetChanged();
			dismissRingDialog();
		}
	    
	    /**
	     * Works through getSatAdapter, so it does nothing while no adapter can be found. Being
	     * synchronized only orders it against other synchronized calls on this fragment.
	     */
	    public synchronized void addSAT (SATObject sat)
	    {
	        if (getSatAdapter() != null)
	        {
	        	getSatAdapter().addSAT(sat);
	        	getSatAdapter().notifyDataSetChanged();
	        }
	    }
	    
	    private SatAdapter getSatAdapter () 
	    {
	        // When the field is unset, falls back to the adapter already attached to lvSAT and
	        // caches it in mAdapter.
	        if (mAdapter == null && lvSAT != null) 
	        {
	        	SatAdapter adapter = (SatAdapter) lvSAT.getAdapter();
	            if (adapter != null && adapter instanceof SatAdapter) {
	            	mAdapter = adapter;
	            }
	        }
	        return mAdapter;
	    }
	    
	    /**
	     * Uses the typed text as the province filter; an empty text lists every SAT office.
	     */
	    @OnClick(R.id.iv_search_action)
		void searchSATServices() {
			getSatData(autocompleteSearch.getText().toString());
		}

		@Override
		protected int getFragmentLayout() {
			return R.layout.fragment_sat_list;
		}


	
		// Aditional Controller interface
		
		public interface Listener{
			/**
			 * Called with the tapped item only after it passes the address and coordinate checks.
			 */
			public void onOpenMap(SATObject requestSAT);
		}
	
		@Override
		public void onDetach() {
			super.onDetach();
			// Cleared so the fragment holds no reference to a detached activity; onAttach sets it
			// again.
			mListener = null;
		}





		/**
		 * Restores item taps after the click handler removed the listener when it opened the map.
		 */
		public void setListener()
		{
			lvSAT.setOnItemClickListener(listItemClickListener);
		}

		private void hideKeyboard(){
		    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Uses the search field's window token to hide the keyboard, not the token of the view
	        // that has focus.
	        inputManager.hideSoftInputFromWindow(autocompleteSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
}
