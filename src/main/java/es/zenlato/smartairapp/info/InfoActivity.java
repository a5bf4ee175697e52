/*
 * Screen showing the app name and the installed version name under an up navigation bar. The
 * layout id comes from getActivityLayout. The two text fields are used right after super.onCreate,
 * so they must already be bound when it returns.
 */
package es.zenlato.smartairapp.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;

/**
 * The app's name and version.
 */
public class InfoActivity extends BaseActivity {

	@InjectView(R.id.tv_info_app_name)
	TextView tvAppName;
	@InjectView(R.id.tv_info_version)
	TextView tvVersion;

	public static Intent createIntent(Context context) {
		return new Intent(context, InfoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupUpNavigation();
		tvAppName.setText(R.string.app_name);
		try {
			// If R.string.version is "Version" and versionName is "1.2", the text reads "Version
			// 1.2".
			tvVersion.setText(getString(R.string.version) + " "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_info;
	}
}
