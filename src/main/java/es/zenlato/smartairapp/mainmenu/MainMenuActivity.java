/*
 * Shows the main menu with four option rows and an action bar menu, and starts a different screen
 * for each choice. The rows' click listeners, set by the view injector in this package, call
 * selectMenuOption. onResume sets minimum text sizes on the bound headers and subtitles, so those
 * fields must already be bound when it runs or the calls hit null. Back presses need two presses
 * to exit, and the time of a press still waiting for confirmation is kept in
 * m_lastTimeBackPressed.
 */
package es.zenlato.smartairapp.mainmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;
import es.zenlato.smartairapp.errorcodes.ErrorCodesActivity;
import es.zenlato.smartairapp.forms.FormsActivity;
import es.zenlato.smartairapp.info.InfoActivity;
import es.zenlato.smartairapp.modelinfo.ModelInfoActivity;
import es.zenlato.smartairapp.sat.SATActivity;
import es.zenlato.smartairapp.settings.SettingsActivity;
import es.zenlato.smartairapp.utils.AutoResizeTextView;
import es.zenlato.smartairapp.utils.StaticResources;

public class MainMenuActivity extends BaseActivity {

	@InjectView(R.id.rootViewMenu)
	LinearLayout rootView;
	@InjectView(R.id.rl_menu_error_codes)
	RelativeLayout rlErrorCodesSelection;
	@InjectView(R.id.rl_menu_sat)
	RelativeLayout rlSatSelection;
	@InjectView(R.id.rl_menu_model_info)
	RelativeLayout rlSheetsSelection;
	@InjectView(R.id.rl_menu_form_application)
	RelativeLayout rlFormApplication;

	@InjectView(R.id.tv_menu_header_error_codes)
	AutoResizeTextView tvHeaderErrorCodes;
	@InjectView(R.id.tv_menu_header_sat)
	AutoResizeTextView tvHeaderSat;
	@InjectView(R.id.tv_menu_header_technical_doc)
	AutoResizeTextView tvHeaderTechnicalDoc;
	@InjectView(R.id.tv_menu_header_form_application)
	AutoResizeTextView tvHeaderFormApplication;

	@InjectView(R.id.subtitle_menu_item1)
	AutoResizeTextView tvSubtitleItem1;
	@InjectView(R.id.subtitle_menu_item2)
	AutoResizeTextView tvSubtitleItem2;
	@InjectView(R.id.subtitle_menu_item3)
	AutoResizeTextView tvSubtitleItem3;
	@InjectView(R.id.subtitle_menu_item4)
	AutoResizeTextView tvSubtitleItem4;

	/**
	 * Epoch milliseconds of a back press that still waits for its second press; null means no
	 * press is pending.
	 */
	private Long m_lastTimeBackPressed;


	/**
	 * NEW_TASK together with CLEAR_TASK discards the activities already in the task, so the menu
	 * starts as the task's only activity.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, MainMenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupAppIconInActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();

		/** ESCALADO FUENTES Automatico Adaptable **/

		int HEADER_SIZE = (int) getResources().getDimension(R.dimen.header_text_authorized_menu_size_pixels);
		// getDimension returns the dimension in pixels as a float, and the int cast drops the
		// fraction, so 18.6 px becomes 18. Headers are also limited to one line, while the
		// subtitles' line counts are left unchanged.
		int SUBTITLE_SIZE = (int) getResources().getDimension(R.dimen.subtitle_text_authorized_menu_size_pixels);

		Log.d("SCALE", "HEADER: " + HEADER_SIZE + " , SUBTITLE: " + SUBTITLE_SIZE);

		tvHeaderErrorCodes.setMinTextSize(HEADER_SIZE);
		tvHeaderErrorCodes.setMaxLines(1);
		tvHeaderSat.setMinTextSize(HEADER_SIZE);
		tvHeaderSat.setMaxLines(1);
		tvHeaderTechnicalDoc.setMinTextSize(HEADER_SIZE);
		tvHeaderTechnicalDoc.setMaxLines(1);
		tvHeaderFormApplication.setMinTextSize(HEADER_SIZE);
		tvHeaderFormApplication.setMaxLines(1);

		tvSubtitleItem1.setMinTextSize(SUBTITLE_SIZE);
		tvSubtitleItem2.setMinTextSize(SUBTITLE_SIZE);
		tvSubtitleItem3.setMinTextSize(SUBTITLE_SIZE);
		tvSubtitleItem4.setMinTextSize(SUBTITLE_SIZE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		boolean isManaged = true;
		// Returns true when the item opens settings or info; any other id is passed to the
		// superclass and its result is returned.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			startActivity(SettingsActivity.createIntent(this));
		} else if (id == R.id.action_info) {
			startActivity(InfoActivity.createIntent(this));
		} else {
			isManaged = super.onOptionsItemSelected(item);
		}
		return isManaged;
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_main_menu_authorized;
	}

	@OnClick({R.id.rl_menu_error_codes, R.id.rl_menu_sat, R.id.rl_menu_model_info, R.id.rl_menu_form_application})
	void selectMenuOption(View optionSelected) {
		// Each row id opens its own screen; a view with any other id matches no case and nothing
		// starts. These ids must match the ones in @OnClick and the ones wired in the injector.
		switch (optionSelected.getId()) {
			case R.id.rl_menu_error_codes:
				startActivity(ErrorCodesActivity.createIntent(this));
				break;
			case R.id.rl_menu_sat:
				startActivity(SATActivity.createIntent(this));
				break;
			case R.id.rl_menu_model_info:
				startActivity(ModelInfoActivity.createIntent(this, false));
				break;
			case R.id.rl_menu_form_application:
				startActivity(FormsActivity.createIntent(this));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Worked case: a first press at time t shows the hint and stores t. A press before t plus
		// MAX_TIME_TO_DOUBLE_BACK_PRESS clears the stamp and runs the normal back action. A later
		// press shows the hint again and restarts the window from the new time.
		if (m_lastTimeBackPressed == null) {
			// no help to show, first time the the back button is pressed
			Toast.makeText(this, getString(R.string.action_push_to_exit), Toast.LENGTH_SHORT).show();
			m_lastTimeBackPressed = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - m_lastTimeBackPressed < StaticResources.MAX_TIME_TO_DOUBLE_BACK_PRESS) {
				// Second time and the period from the first time is less than 3500 miliseconds
				// -> we want to exit the application
				m_lastTimeBackPressed = null;
				// The stamp is cleared first, so if the activity survives this back action the
				// next press starts a new two-press cycle.
				super.onBackPressed();
			} else {
				// Second time but the period from first time was more than 3500 miliseconds
				// -> show help on how to exit
				Toast.makeText(this, getString(R.string.action_push_to_exit), Toast.LENGTH_SHORT).show();
				m_lastTimeBackPressed = System.currentTimeMillis();
			}
		}
	}
}
