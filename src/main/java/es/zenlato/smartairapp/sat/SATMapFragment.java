/*
 * Map fragment that reads an office from the JSON in its arguments, adds one marker for it and
 * centres the camera on it at zoom 15. It then opens the marker's info window, which the custom
 * adapter draws. getInstance hands out a single shared fragment.
 */
package es.zenlato.smartairapp.sat;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import es.zenlato.smartairapp.data.SATObject;

/**
 * Map of the office passed as JSON in the SATActivity.EXTRA_SAT_OBJECT argument, with its marker
 * and its info window open.
 */
public class SATMapFragment extends SupportMapFragment {

	private static final float ZOOM = 15f;

	/**
	 * One static instance shared by getInstance.
	 */
	protected static SATMapFragment mInstance;

	/**
	 * Every call returns the same fragment, so arguments and state carry over between uses.
	 */
	public static SATMapFragment getInstance() {
		if (mInstance == null) {
			mInstance = new SATMapFragment();
		}
		return mInstance;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments must hold EXTRA_SAT_OBJECT by the time the view is created.
		SATObject sat = SATObject.fromJson(getArguments().getString(SATActivity.EXTRA_SAT_OBJECT));

		GoogleMap map = getMap();
		MapWindowAdapter adapter = new MapWindowAdapter(getActivity().getLayoutInflater());
		map.setInfoWindowAdapter(adapter);
		Marker marker = map.addMarker(adapter.createMarker(sat));
		// Registers the marker with the office in the adapter that draws the info window shown
		// below.
		adapter.putMarker(sat, marker);
		// moveCamera jumps without animation, so the first frame already shows the office.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(sat.getLatitude(), sat.getLongitude()), ZOOM));
		marker.showInfoWindow();
	}
}
