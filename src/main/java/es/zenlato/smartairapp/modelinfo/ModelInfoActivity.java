/*
 * Hosts the model screens in the content frame and picks the first one from an intent flag.
 * createIntent stores the boolean under EXTRA_DISCOVER_MODEL, and onCreate reads it back with
 * false as the default. When it is true, onCreate takes the discover path without the back stack;
 * otherwise it shows the model sheets fragment. The sheets fragment calls back through
 * ModelSheetsFragment.Listener, which takes the discover path with the back stack.
 */
package es.zenlato.smartairapp.modelinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.InjectView;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.base.BaseActivity;

public class ModelInfoActivity extends BaseActivity implements ModelSheetsFragment.Listener {

    public static String EXTRA_DISCOVER_MODEL = "DISCOVER_MODEL";

    @InjectView(R.id.content_frame) FrameLayout contentFrame;

    int anim_enter_right = R.anim.enter_from_right;
    int anim_exit_left = R.anim.exit_to_left;
    int anim_enter_left = R.anim.enter_from_left;
    int anim_exit_right = R.anim.exit_to_right;

    public static Intent createIntent(Context context, boolean discoverModel) {
        Intent intent = new Intent(context, ModelInfoActivity.class);
        intent.putExtra(EXTRA_DISCOVER_MODEL, discoverModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupUpNavigation();

        Intent intent = getIntent();
        // A null intent or a missing extra counts as false, so the sheets fragment is shown.
        if (intent != null && intent.getBooleanExtra(EXTRA_DISCOVER_MODEL, false)) {
            showModelDiscoverFragment(false);
        } else {
            showModelInfoSheetsFragment();
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_model_info;
    }

    public void showModelInfoSheetsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment found under the tag is reused, or else the shared singleton, so only one
        // sheets instance is kept; replace then swaps out whatever the frame held.
        Fragment fragment = fm.findFragmentByTag(ModelSheetsFragment.TAG);
        if (fragment == null) {
            fragment = ModelSheetsFragment.getInstance();
        }
        ft.replace(R.id.content_frame, fragment, ModelSheetsFragment.TAG);
        ft.commit();
    }

    public void showModelDiscoverFragment(boolean addToBack) {
    }

    @Override
    public void onBtnDiscoverModeClick() {
        showModelDiscoverFragment(true);
    }

}
