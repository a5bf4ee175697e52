/*
 * Runs the app's startup in onCreate in a fixed order. The static instance is set first, then the
 * cache, the environment key, MultiDex, the settings from assets, the Cognito provider and the
 * database. The static accessor and the handler are shared with the rest of the app.
 */
package es.zenlato.smartairapp;

import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.settings.SettingsManager;
import com.zenmeren.commons.utils.StringUtils;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseUser;

import es.zenlato.smartairapp.database.SondaDataBaseHelper;
import es.zenlato.smartairapp.settings.AppSettings;
import es.zenlato.smartairapp.webservice.CognitoProvider;

public class MyApplication extends BaseApplication {

	private static MyApplication INSTANCE;

	private Handler mHandler = new Handler();

	private String		mLogTag;


	@Override
	public void onCreate() {
		super.onCreate();

		mLogTag	= getString(R.string.app_name);

		// Must be set before MyApplicationCache.getInstance(), which builds the cache with
		// MyApplication.getInstance() as its context.
		INSTANCE = this;
		
		MyApplicationCache.getInstance();

        // Stores the environment this build runs against
        String currentEnvironment = "PROD";
        // The value is a non-empty constant, so this check always passes and the key is always
        // written.
        if(!StringUtils.isEmpty(currentEnvironment)) {
            MyApplicationCache.getInstance().saveString("BAS_KEY_CURRENT_ENVIRONMENT", currentEnvironment);
        }

		MultiDex.install(this);

		initAppSettings();

		CognitoProvider.getSingletonInstance(this);

		// The helper is opened only to prepare the database in its own directory, then closed
		// right after.
		SondaDataBaseHelper mDbHelper = SondaDataBaseHelper.getInstance(this);
		// The database directory is the one where the helper opens the database.
		String path = getDatabasePath(SondaDataBaseHelper.DATABASE_NAME).getParent() + "/";
		mDbHelper.initializeDatabase(path);
		mDbHelper.close();

	}
	
	/**
	 * onCreate never calls this; it sets up Parse with an automatic user and a default ACL.
	 */
	@SuppressWarnings("unused")
	private void initParse() {
		Parse.initialize(this, getString(R.string.PARSE_APPLICATION_ID), getString(R.string.PARSE_CLIENT_KEY));
		ParseUser.enableAutomaticUser();
		ParseACL defaultACL = new ParseACL();
		
		// Optionally enable public read access.
		defaultACL.setPublicReadAccess(true);
		
		ParseACL.setDefaultACL(defaultACL, true);
	}
	
	/**
	 * Settings come from the asset settings/settings.xml; any exception is printed and startup
	 * goes on without them.
	 */
	private void initAppSettings() {
		
		try
		{
			SettingsManager.getInstance().configureCacheWithFile(AppSettings.getInstance(), this.getAssets().open("settings/settings.xml"), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static MyApplication getInstance() {
		return INSTANCE;
	}

	
	public String getLogTag() {
		return mLogTag;
	}
	
	public Handler getHandler() {
		return mHandler;
	}
}
