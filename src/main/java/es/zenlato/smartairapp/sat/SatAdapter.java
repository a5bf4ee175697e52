/*
 * List adapter that fills one row_sat row per office, reusing recycled rows. The phone view stores
 * the number as its tag and uses the activity as its click listener, so the activity reads the
 * number from the clicked view's tag.
 */
package es.zenlato.smartairapp.sat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.data.SATObject;

import java.util.List;

/**
 * One row per office: name, address, locality and province, and the phone, whose tag is the number
 * and whose clicks go to the SATActivity to place the call.
 */
public class SatAdapter extends ArrayAdapter<SATObject> {

	private SATActivity mActivity;

	public SatAdapter(Context context, int resource, List<SATObject> objects, SATActivity activity) {
		super(context, resource, objects);
		mActivity = activity;
	}

	public void addSAT(SATObject sat) {
		add(sat);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is. Every view is set again below, so no text from an
		// earlier office remains.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.row_sat, parent, false);
		}
		SATObject sat = getItem(position);
		((TextView) view.findViewById(R.id.tv_sat_name)).setText(sat.getSATName());
		((TextView) view.findViewById(R.id.tv_sat_address)).setText(sat.getSATAddress());
		((TextView) view.findViewById(R.id.tv_sat_locality)).setText(sat.getSATCP() + " " + sat.getSATLocality() + " (" + sat.getSATProvence() + ")");
		// Example for the locality line set just above: postal code "28001", locality "Madrid" and
		// province "Madrid" give "28001 Madrid (Madrid)". A null part prints as "null".
		TextView tvPhone = (TextView) view.findViewById(R.id.tv_sat_telephone);
		tvPhone.setText(sat.getSATTelephone());
		// The number is stored as the tag so the shared click listener knows which phone was
		// tapped.
		tvPhone.setTag(sat.getSATTelephone());
		tvPhone.setOnClickListener(mActivity);
		return view;
	}
}
