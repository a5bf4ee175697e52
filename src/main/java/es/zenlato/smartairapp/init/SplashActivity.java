/*
 * Runs the app startup sequence. On creation it asks the backend for the master data version,
 * fetches the full master data only when that version changed, and otherwise reloads model names,
 * error codes and model infos from the local cache. Either way it then waits one second and opens
 * the login screen or the main menu, depending on whether user data is stored. Control moves
 * forward through the two service callbacks, and mHandler carries the delayed navigation and the
 * error dialogs. Most failures continue from the cache when a last version is stored and otherwise
 * stop on a dialog.
 */
package es.zenlato.smartairapp.init;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;
import com.amazonaws.util.json.JSONArray;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.NetworkUtils;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.login.LoginActivity;
import es.zenlato.smartairapp.mainmenu.MainMenuActivity;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.model.ModelInfo;
import es.zenlato.smartairapp.modelinfo.ModelsNames;
import es.zenlato.smartairapp.utils.JSONUtilities;
import es.zenlato.smartairapp.webservice.master.data.IMasterDataServiceListener;
import es.zenlato.smartairapp.webservice.master.data.MasterDataService;
import es.zenlato.smartairapp.webservice.master.data.MasterDataServiceRequest;
import es.zenlato.smartairapp.webservice.master.data.MasterDataServiceResponse;
import es.zenlato.smartairapp.webservice.master.version.IMasterDataVersionServiceListener;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionManager;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionService;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionServiceRequest;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionServiceResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity that shows the app loading screen
 */
public class SplashActivity extends BaseActivity implements IMasterDataVersionServiceListener,
        IMasterDataServiceListener {

    /**
     * Delay in milliseconds, passed to postDelayed, between loading the model names and starting
     * the next activity.
     */
    private static int SPLASH_TIME_OUT = 1000;
    /**
     * Filled by SplashActivity$$ViewInjector.inject and set to null by reset; onResume animates
     * both, so they must be bound before it runs.
     */
    @InjectView(R.id.iv_splash)
    ImageView ivLogo;
    @InjectView(R.id.tv_splash_title)
    TextView tvSplashTitle;
    /**
     * Created together with the activity, so runnables posted through it run on that thread; both
     * the navigation and the error dialogs go through it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only starts the version request; the rest of the flow continues in the service callbacks
        // or in a dialog listener.
        performMasterDataVersionRequest();
    }

    /*
    * Loads the model names, either from the local cache or from the
    * freshly fetched master data, and then moves on to the next page
    * */
    private void getModelNamesListFromParse(boolean isRetrieveFromCache) {
        Log.d(MyApplication.getInstance().getLogTag(), "getModelNames");
        Log.d(MyApplication.getInstance().getLogTag(), "return list not empty. update model names in preferences?");
        ArrayList<String> modelsNames = new ArrayList<>();

        // True reloads every singleton from local storage; false builds the names from the model
        // infos that MasterDataManager holds after a fresh master data parse.
        if (isRetrieveFromCache) {
            ModelsNames.getInstance().setModelNamesArray(Preferences.getArrayOfModelsNames(SplashActivity.this));
            MasterDataManager.getInstance().setErrorCodes(MasterDataManager.getInstance().retrieveErrorCodesFromCache());
            MasterDataManager.getInstance().setModelInfos(MasterDataManager.getInstance().retrieveModelInfosFromCache());
            Log.d(MyApplication.getInstance().getLogTag(), "No need to update");
        } else {
            ArrayList<ModelInfo> modelInfos = MasterDataManager.getInstance().getModelInfos();
            // With null or empty model infos nothing is replaced, so the previously stored names
            // stay in use, but navigation below still happens.
            if (modelInfos != null && modelInfos.size() > 0) {
                Log.d(MyApplication.getInstance().getLogTag(), "hay nuevas entradas");

                for (ModelInfo modelInfo : modelInfos) {
                    modelsNames.add(modelInfo.getName());
                }
                ModelsNames.getInstance().setModelNamesArray(modelsNames);
                // Persisted as a JSON array so that a later cached run can read the same names
                // back through Preferences.getArrayOfModelsNames.
                JSONArray jsonArray = new JSONArray(modelsNames);
                Preferences.saveModelsNamesInPreferences(SplashActivity.this, jsonArray);

                ModelsNames.getInstance().setModelNamesArray(modelsNames);
                Log.d(MyApplication.getInstance().getLogTag(), "ModelNames " + modelsNames.size());
            }
        }
        // Both branches end here, so every call, cached or fresh, leads to leaving the splash
        // screen.
        navigateToNexPage();
    }

    private void navigateToNexPage() {
        // finish runs before overridePendingTransition so the fade animations apply to the switch
        // from this screen to the next one.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isNecessaryToAskForData()) {
                    startActivity(LoginActivity.createIntent(SplashActivity.this));
                } else {
                    startActivity(MainMenuActivity.createIntent(SplashActivity.this));
                }
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, SPLASH_TIME_OUT);
    }

    public boolean isNecessaryToAskForData() {
        UserInfo currentUser = Preferences.getUser(this);

        // Data counts as missing only when no user is stored or name, email and province are all
        // empty. For example, a stored user with only an email goes straight to the main menu.
        return currentUser == null || (TextUtils.isEmpty(currentUser.getName()) && TextUtils.isEmpty(currentUser.getEmail()) && TextUtils
                .isEmpty(currentUser.getProvince()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the logo slide and the title fade restart whenever the screen
        // returns to the foreground.
        Animation translateImageAnim =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_from_top_to_center);
        ivLogo.startAnimation(translateImageAnim);

        Animation translateTitleAnim =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_name_animation);
        tvSplashTitle.startAnimation(translateTitleAnim);
    }

    private void performMasterDataVersionRequest() {
        // The result arrives in onMasterDataVersionServiceFinished.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MasterDataVersionService masterDataVersionService = new MasterDataVersionService();
            masterDataVersionService
                    .getMasterDataVersionAsync(new MasterDataVersionServiceRequest(), this);
        } else {
            // When offline, a stored last version allows continuing from the cache once the dialog
            // is accepted. Without one, the dialog finishes the activity because there is nothing
            // to load.
            if (!StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())) {
                InfoAlertManager.showInfoDialogWithCustomListener(this, getString(R.string.network_unavailable_try_to_continue),
                        getString(R.string.accept), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getModelNamesListFromParse(true);
                            }
                        });
            } else {
                InfoAlertManager
                        .showInfoDialogWithActivityToFinish(this, getString(R.string.network_unavailable_unable_continue),
                                getString(R.string.accept));
            }
        }
    }

    private void performMasterDataRequest() {
        // Reached only after a version check succeeded, and its result arrives in
        // onMasterDataServiceFinished.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MasterDataService masterDataService = new MasterDataService();
            masterDataService
                    .getMasterDataAsync(new MasterDataServiceRequest("YOUR_MASTER_DATA_KEY"), this);
        } else {
            // Unlike the version request, this offline path continues from the cache after the
            // dialog without checking for a stored version.
            InfoAlertManager.showInfoDialogWithCustomListener(this, getString(R.string.network_unavailable_try_to_continue),
                    getString(R.string.accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getModelNamesListFromParse(true);
                        }
                    });
        }
    }

    @Override
    protected int getActivityLayout() {
        // Layout for this screen, which holds the iv_splash and tv_splash_title views that the
        // injector binds.
        return R.layout.activity_splash;
    }

    @Override
    public void onMasterDataVersionServiceFinished(final MasterDataVersionServiceResponse response) {
        if (response != null) {
            // A success that carries no data is handled as a service error.
            if (Boolean.TRUE.equals(response.isSuccess()) && response.getData() != null) {
                JSONObject json = (JSONObject) response.getData();

                if (json != null) {
                    // The parsed version is compared with the stored one. A change triggers the
                    // full master data download, and an unchanged version goes straight to the
                    // cached data.
                    if (MasterDataVersionManager.isVersionChanged(JSONUtilities.parseMasterDataVersionResponse(json))) {
                        performMasterDataRequest();
                    } else {
                        getModelNamesListFromParse(true);
                    }
                }
            } else {
                // Service error: continue with cached data if a version is stored
                if (!StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())) {
                    getModelNamesListFromParse(true);
                } else {
                    // No data stored and no valid response from backend
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            InfoAlertManager
                                    .showInfoDialog(SplashActivity.this, response.getResponseCodeMessage(),
                                            getString(R.string.accept));
                        }
                    });
                }
            }
        } else {
            // Response is null: continue with cached data if a version is stored
            if (!StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())) {
                // A null response is treated like a failed one, and the stored version decides
                // whether the cache is usable.
                getModelNamesListFromParse(true);
            } else {
                // No data stored and no response from backend
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // There is no response object to take a message from, so a generic
                        // unknown-response text is shown instead.
                        InfoAlertManager.showInfoDialog(SplashActivity.this, getString(R.string.WS_RESPONSE_UNKNOWN),
                                getString(R.string.accept));
                    }
                });
            }
        }
    }

    @Override
    public void onMasterDataServiceFinished(final MasterDataServiceResponse response) {
        if (response != null) {
            // A success that carries no data is handled as a service error.
            if (Boolean.TRUE.equals(response.isSuccess()) && response.getData() != null) {
                JSONObject json = (JSONObject) response.getData();

                if (json != null) {
                    //Parse new Master data values
                    JSONUtilities.parseMasterDataResponse(json);
                    // Passing false makes the next step read the model infos from
                    // MasterDataManager rather than from this json, so it uses whatever this parse
                    // left there.
                    getModelNamesListFromParse(false);
                }
            } else {
                // Service error: continue with cached data if a version is stored
                if (!StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())) {
                    // Same fallback as in the version callback, so a failed download still starts
                    // the app with the previously cached master data.
                    getModelNamesListFromParse(true);
                } else {
                    // No data stored and no valid response from backend
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            InfoAlertManager
                                    .showInfoDialog(SplashActivity.this, response.getResponseCodeMessage(),
                                            getString(R.string.accept));
                        }
                    });
                }
            }
        } else {
            // Response is null: continue with cached data if a version is stored
            if (!StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())) {
                getModelNamesListFromParse(true);
            } else {
                // No data stored and no response from backend
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        InfoAlertManager.showInfoDialog(SplashActivity.this, getString(R.string.WS_RESPONSE_UNKNOWN),
                                getString(R.string.accept));
                    }
                });
            }
        }
    }
}
