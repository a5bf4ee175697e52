/*
 * Screen that hosts the base preferences fragment for AppSettings inside content_frame, with up
 * navigation.
 */
package es.zenlato.smartairapp.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.commons.settings.BasePreferencesFragment;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;

/**
 * Edits the editable properties of settings.xml for the current environment.
 */
public class SettingsActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		return new Intent(context, SettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupUpNavigation();
		// Runs on every onCreate, recreation included, so a restored fragment in content_frame is
		// replaced by a new one. The platform fragment manager is used, so BasePreferencesFragment
		// must be a platform Fragment.
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new BasePreferencesFragment(AppSettings.getInstance()))
				.commit();
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_settings;
	}
}
