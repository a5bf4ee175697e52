/*
 * Wraps the Android LocationManager to pick a location provider, seed it with the last known fix,
 * and forward each new fix to the registered IGpsLocationUpdaterListener objects. The first
 * provider is chosen by criteria: fine accuracy, or coarse accuracy with low power when
 * useBestProviderAlways is false. startUpdatesForLocation registers the listener through a Handler
 * post. While the built-in listener is in use, a disabled provider counts as a failed fix. Each
 * failure re-runs startUpdatesForLocation after a delay, switches to a coarse provider once the
 * retry limit is reached, and reports onLocationNotFound each time the notification limit is
 * reached.
 */
package com.zenmeren.commons.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public class GpsLocationUpdater {
	private Context mContext;
	private LocationManager mLocationManager;
	private String mProvider;
	/**
	 * Most recent non-null fix; stays null until the last known location or a live update supplies
	 * one.
	 */
	private Location mLocation;
	/**
	 * Stored by startUpdatesForLocation only when a provider exists, so a retry from the failure
	 * path re-registers with the same interval and distance; both are 0 before the first
	 * successful start.
	 */
	private int mLastMinTime;
	private int mLastMinDistance;
	private LocationListener mLocationListener;
	
	/**
	 * Failures since the last provider switch or stop; iRetriesToInform counts the same failures
	 * but is reset only when listeners are told onLocationNotFound.
	 */
	private int iRetries = 0;
	private int iRetriesToInform = 0;
	private static final int MAX_RETRIES = 5;
	private static final int MAX_RETRIES_FOR_NOTIFICATION = 3;
	/**
	 * Milliseconds the re-registration waits after a failure.
	 */
	private static final Long DEFAULT_TIME_BETWEEN_RETRIES = 30000L; //30 sec
	private Long mTimeBetweenRetries;
	/**
	 * Set by each failure and consumed by the next startUpdatesForLocation, so only that one
	 * registration is delayed.
	 */
	private boolean mBRetrying = false;
	/**
	 * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
	 * updater must be created on a thread that has one.
	 */
	private Handler handler = new Handler();
	private boolean m_useBestProviderAlways = true;
	/**
	 * Null or non-positive values fall back to MAX_RETRIES and MAX_RETRIES_FOR_NOTIFICATION.
	 */
	private Integer miMaxRetries, miMaxRetriesForNotification;
	private ArrayList<IGpsLocationUpdaterListener> locationListeners = new ArrayList<IGpsLocationUpdaterListener>();
	
	public GpsLocationUpdater(Context _context){
		mContext = _context;
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		
		mTimeBetweenRetries = DEFAULT_TIME_BETWEEN_RETRIES;
		
		// Obtenemos el provider que cumpla characteristicas
		getBestProvider();
		
		// Si existe disponible un provider, consultamos la ultima ubicacion conocida
		if (!StringUtils.isEmpty(mProvider)){
			// getLastKnownLocation can return null, and the guard below keeps a null from starting
			// the retry path during construction.
			mLocation = mLocationManager.getLastKnownLocation(mProvider);
			
			if (mLocation != null){
				// No listeners can be registered yet, so this only records the fix and logs it.
				updateWithNewLocation(mLocation);
			}
		}
	}
	
	/**
	 * With useBestProviderAlways false, the first provider is chosen with coarse accuracy and low
	 * power instead of fine accuracy.
	 */
	public GpsLocationUpdater(Context _context, boolean useBestProviderAlways){
		mContext = _context;
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		
		m_useBestProviderAlways = useBestProviderAlways;
		mTimeBetweenRetries = DEFAULT_TIME_BETWEEN_RETRIES;
		
		// Obtenemos el provider que cumpla characteristicas
		if (m_useBestProviderAlways) getBestProvider();
		else {
			getBestProviderWithLowAccuracy();
		}
		
		// Si existe disponible un provider, consultamos la ultima ubicacion conocida
		if (!StringUtils.isEmpty(mProvider)){
			mLocation = mLocationManager.getLastKnownLocation(mProvider);
			
			if (mLocation != null){
				updateWithNewLocation(mLocation);
			}
		}
	}
	
	/**
	 * Also sets both retry limits up front; the four-argument startUpdatesForLocation can replace
	 * them later.
	 */
	public GpsLocationUpdater(Context _context, boolean useBestProviderAlways, int maxRetriesUntilLowAccuracy,
			int maxRetriesUntilFail){
		mContext = _context;
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		
		m_useBestProviderAlways = useBestProviderAlways;
		mTimeBetweenRetries = DEFAULT_TIME_BETWEEN_RETRIES;
		miMaxRetries = maxRetriesUntilLowAccuracy;
		miMaxRetriesForNotification = maxRetriesUntilFail;
		
		// Obtenemos el provider que cumpla characteristicas
		if (m_useBestProviderAlways) getBestProvider();
		else {
			getBestProviderWithLowAccuracy();
		}
		
		// Si existe disponible un provider, consultamos la ultima ubicacion conocida
		if (!StringUtils.isEmpty(mProvider)){
			mLocation = mLocationManager.getLastKnownLocation(mProvider);
			
			if (mLocation != null){
				updateWithNewLocation(mLocation);
			}
		}
	}
	
	private void getBestProvider() {
		Criteria criteria = new Criteria();
		
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		
		// The true flag limits the choice to enabled providers, so mProvider is null when none
		// matches.
		mProvider = mLocationManager.getBestProvider(criteria, true);
	}
	
	private void getBestProviderWithLowAccuracy() {
		Criteria criteria = new Criteria();
		
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		// Adds a low-power requirement on top of coarse accuracy.
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		
		mProvider = mLocationManager.getBestProvider(criteria, true);
	}
	
	public String getProvider(){
		return mProvider;
	}
	
	/**
	 * Takes effect on the next registration, because the posted Runnable reads mProvider when it
	 * runs.
	 */
	public void setProvider(String mProvider) {
		LogUtils.d("GpsLocationUpdater --> Using provider: " + mProvider);
		
		this.mProvider = mProvider;
	}

	public boolean enableGpsStatusListener(GpsStatus.Listener listener){
		return mLocationManager.addGpsStatusListener(listener);
	}
	
	public void disableGpsStatusListener(GpsStatus.Listener listener){
		mLocationManager.removeGpsStatusListener(listener);
	}
	
	private void updateWithNewLocation(Location location) {
		String latLongString;
		
		if (location != null) {
			mLocation = location;
			
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			latLongString = "Lat: " + lat + " Long: " + lng;
			
			for (IGpsLocationUpdaterListener listener : locationListeners) {
				listener.onNewLocationObtained(location);
			}
		} else {
			latLongString = "No location found!";
			
			// Example with default limits: the third failure makes iRetriesToInform 3 and fires
			// onLocationNotFound; the fifth makes iRetries 5, so the call below switches to a
			// coarse provider.
			iRetries ++;
			iRetriesToInform ++;
			mBRetrying = true;
			
			// Runs before the notification check, and because mBRetrying is now true the new
			// registration waits mTimeBetweenRetries.
			startUpdatesForLocation(mLastMinTime, mLastMinDistance);
			
			if (iRetriesToInform >= getMaxAllowedRetriesForNotification()) {
				// Hemos superado el numero de reintentos
				iRetriesToInform = 0;
				
				for (IGpsLocationUpdaterListener listener : locationListeners) {
					listener.onLocationNotFound();
				}
			}
		}
		
		LogUtils.d("GpsLocationUpdater --> Actualizando con nueva location (" + iRetries + ") " + latLongString);
	}


	public Location getLocation(){
		return mLocation;
	}
	
	public void stopUpdatesForLocation(){
		LogUtils.d("GpsLocationUpdater --> STOP RECEIVING UPDATES");
		mLocationManager.removeUpdates(this.getLocationListener());
		// A retry still waiting would register the listener again.
		handler.removeCallbacksAndMessages(null);
		// iRetriesToInform is kept, so failures still count toward the next notification after a
		// restart.
		iRetries = 0;
	}
	
	public void startUpdatesForLocation(final int minTime, final int minDistance){
		LogUtils.d("GpsLocationUpdater --> START RECEIVING UPDATES");
		
		// No provider yet: query again using the constructor's mode.
		if (mProvider == null){
			LogUtils.d("GpsLocationUpdater --> Best provider FINE accuracy");
			if (m_useBestProviderAlways) getBestProvider();
			else {
				getBestProviderWithLowAccuracy();
			}
		}else if (iRetries >= getMaxAllowedRetries()){
			LogUtils.d("GpsLocationUpdater --> Changing to COARSE accuracy");
			getBestProviderWithLowAccuracy();
			iRetries = 0;
		}
		
		if (mProvider != null){
			mLastMinTime = minTime;
			mLastMinDistance = minDistance;
			
			// A normal start registers on the next Handler pass; only a start triggered by a
			// failure waits.
			long delay = 0L;
			if (mBRetrying){
				delay = mTimeBetweenRetries;
				mBRetrying = false;
			}
			
			LogUtils.d("GpsLocationUpdater --> Looking for location");
			// The request is posted rather than made directly, which lets stopUpdatesForLocation
			// cancel a pending retry.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mLocationManager.requestLocationUpdates(mProvider, minTime, minDistance, getLocationListener());
				}
			}, delay);
			
		}else{
			LogUtils.d("GpsLocationUpdater --> NULL provider");
			
			// Reached when the provider query found no enabled match.
			for (IGpsLocationUpdaterListener listener : locationListeners) {
				listener.onGpsProvidersDisabled();
			}
		}
	}
	
	public void startUpdatesForLocation(final int minTime, final int minDistance,
			int maxRetriesUntilLowAccuracy, int maxRetriesUntilFail) {
		miMaxRetries = maxRetriesUntilLowAccuracy;
		miMaxRetriesForNotification = maxRetriesUntilFail;
		
		startUpdatesForLocation(minTime, minDistance);
	}
	
	/**
	 * A listener set here replaces the built-in one, and then updateWithNewLocation and the retry
	 * path are not driven by updates. Set it before starting, because stopUpdatesForLocation
	 * removes whichever listener this returns at that time.
	 */
	public LocationListener getLocationListener() {
		return mLocationListener != null ? mLocationListener : locationListener;
	}

	public void setLocationListener(LocationListener mLocationListener) {
		this.mLocationListener = mLocationListener;
	}
	
	/**
	 * Forwards fixes to updateWithNewLocation and treats a disabled provider as a failed fix;
	 * enable and status changes are ignored.
	 */
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
		}
		
		public void onProviderDisabled(String provider){
			updateWithNewLocation(null);
		}
		
		public void onProviderEnabled(String provider){
			//Do nothing
		}
		
		public void onStatusChanged(String provider, int status, Bundle extras){
			//Do nothing
		}
	};
	
	public void addGpsListener(IGpsLocationUpdaterListener myListener) {
		locationListeners.add(myListener);
	}
	
	public void removeGpsListener(IGpsLocationUpdaterListener myListener) {
		locationListeners.remove(myListener);
	}
	
	public Long getTimeBetweenRetries() {
		return mTimeBetweenRetries;
	}
	public void setTimeBetweenRetries(Long timeBetweenRetries) {
		this.mTimeBetweenRetries = timeBetweenRetries;
	}
	
	public boolean isGPSEnabled(){
		// False when no provider was chosen; otherwise it asks the LocationManager whether that
		// provider is enabled.
		return (!StringUtils.isEmpty(mProvider) ? mLocationManager.isProviderEnabled(mProvider) : false);
	}
	
	public Integer getMaxRetries() {
		return miMaxRetries;
	}

	public void setMaxRetries(Integer maxRetries) {
		this.miMaxRetries = maxRetries;
	}
	
	private int getMaxAllowedRetries() {
		// Example: null or 0 gives 5; 2 gives 2.
		return (miMaxRetries != null && miMaxRetries > 0 ? miMaxRetries : MAX_RETRIES);
	}
	
	public Integer getMaxRetriesUntilFail() {
		return miMaxRetriesForNotification;
	}

	public void setMaxRetriesUntilFail(Integer maxRetriesUntilFail) {
		this.miMaxRetriesForNotification = maxRetriesUntilFail;
	}
	
	private int getMaxAllowedRetriesForNotification() {
		// Example: null or -1 gives 3.
		return (miMaxRetriesForNotification != null && miMaxRetriesForNotification > 0 ?
				miMaxRetriesForNotification : MAX_RETRIES_FOR_NOTIFICATION);
	}
}
