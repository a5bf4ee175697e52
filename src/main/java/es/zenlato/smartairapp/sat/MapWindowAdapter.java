package es.zenlato.smartairapp.sat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.data.SATObject;

import java.util.HashMap;

/**
 * Info window adapter that also keeps two lookups in step: SAT id to its marker, and marker id to
 * its SAT.
 */
public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter
{
	private View mView;
	private HashMap<String, Marker> mMarkersHashMap;
	private HashMap<String, SATObject> mMarkersIndexHashMap;
	private Marker mMarker;
	/** True while getInfoWindow re-shows the window, which makes the map call it again. */
	private boolean mRefreshing;

	public MapWindowAdapter(LayoutInflater inflater) {
		mView = inflater.inflate(R.layout.custom_map_info_window, null);
	}

	/**
	 * This method creates the content of the window
	 */
	@Override
	public View getInfoContents(Marker marker) {
	
		// Remembered so getInfoWindow can hide and re-show this marker's window.
		mMarker = marker;
		SATObject sat = getMarkersIndexHashMap().get(marker.getId());
		TextView tvChainName =  (TextView) mView.findViewById(R.id.tvChainName);
		TextView tvStoreName = (TextView) mView.findViewById(R.id.tvStoreName);
		TextView tvStoreDescription = (TextView) mView.findViewById(R.id.tvStoreDescription);
		// Null for a marker with no SAT entry lets the map draw its default contents instead.
		if (sat == null){
			return null;
		}
		else {
			tvChainName.setText(sat.getSATName());
			tvStoreName.setText(sat.getSATAddress());
			tvStoreDescription.setText(sat.getSATTelephone());
			return mView;
		}
		

	}

	
	/**
	 * Refreshes the shown info window; returns null so the default window frame is used
	 */
	@Override
	public View getInfoWindow(Marker marker) {
	
		// Hiding and showing again makes the map rebuild the window for the remembered marker;
		// nothing happens if no window is open, nor in the map's call that the rebuild makes.
		if (!mRefreshing && mMarker != null && mMarker.isInfoWindowShown()) {
			mRefreshing = true;
			mMarker.hideInfoWindow();
			mMarker.showInfoWindow();
			mRefreshing = false;
		}
		return null;

	}
	
	/**
	 * Add extra tag information to manage it later 
	 * @param requestSAT
	 * @param marker
	 */
	public void putMarker(SATObject requestSAT, Marker marker){
		// Keyed by SAT id: a second put for the same SAT is ignored, so the first marker stays and
		// both maps keep matching entries.
		if (!getMarkersHashMap().containsKey(requestSAT.getId())){
			getMarkersHashMap().put(requestSAT.getId(), marker);
			getMarkersIndexHashMap().put(marker.getId(), requestSAT);
		}
	}
	
	private void updateMarker(){
		getInfoWindow(mMarker);
	}
	
	public HashMap<String, Marker> getMarkersHashMap() {
		// Created on first use, so callers never get null.
		if (mMarkersHashMap == null){
			mMarkersHashMap = new HashMap<String, Marker>();
		}
		return mMarkersHashMap;
	}
	
	public HashMap<String, SATObject> getMarkersIndexHashMap() {
		if (mMarkersIndexHashMap == null){
			mMarkersIndexHashMap = new HashMap<String, SATObject>();
		}
		return mMarkersIndexHashMap;
	}

	public MarkerOptions createMarker(SATObject sat){
		return new MarkerOptions()
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
			.position(new LatLng(sat.getLatitude(), sat.getLongitude()))
			.title(sat.getSATName())
			.snippet(sat.getSATTelephone());
	}
	
	/**
	 * Returns null when no marker was put for this SAT.
	 */
	public Marker getMarker(SATObject sat){
		Marker m = null;
		if (getMarkersHashMap().containsKey(sat.getId())){
			m = getMarkersHashMap().get(sat.getId());
		}
		return m;
	}
	
	public SATObject getSat(String id){
		return getMarkersIndexHashMap().get(id);
	}
}
