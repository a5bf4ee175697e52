package es.zenlato.smartairapp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;

/**
 * Shows a web page, such as the terms of use, under the given title.
 */
public class WebViewActivity extends BaseActivity {

	public static final String EXTRA_URL = "URL";
	public static final String EXTRA_TITLE = "TITLE";

	@InjectView(R.id.web_view)
	WebView webView;

	/**
	 * @param extras added to the intent when not null
	 */
	public static Intent createIntent(Context context, String url, String title, Bundle extras) {
		Intent intent = new Intent(context, WebViewActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupUpNavigation();
		setUpActionBarTitle(getIntent().getStringExtra(EXTRA_TITLE));
		// Links open inside this same view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_web_view;
	}
}
