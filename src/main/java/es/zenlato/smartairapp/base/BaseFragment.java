/*
 * Base for fragments that inflate a layout given by the subclass, bind its views with ButterKnife
 * and offer toasts, progress dialogs and a connectivity check. The progress dialog is kept by the
 * hosting BaseActivity, so a fragment and its activity show and dismiss one shared dialog.
 */
package es.zenlato.smartairapp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.utils.Utils;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionManager;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container. Views are
        // bound before the view is returned, so injected fields are set by the time onViewCreated
        // runs.
        View v = inflater.inflate(getFragmentLayout(), container, false);
        injectViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
      }

    protected abstract int getFragmentLayout();

    private void injectViews(View v){
        ButterKnife.inject(this, v);
    }

    public void showMessage(String message){
        // The toast helpers take the application context from the host activity, so they need the
        // fragment to be attached.
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showShortMessage(String message){
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
      }

    /**
     * Show a generic error downloading a file message.
     */
    public void showErrorDownloadingMessage(){
        Toast.makeText(getActivity().getApplicationContext(), "There was a problem downloading this file. Please try again later",
                Toast.LENGTH_LONG).show();
      }

    public void showRingDialog(){
        // The cast needs every host to be a BaseActivity. The dialog reference stays in that
        // activity, so a dismissRingDialog call from either side closes the dialog shown here.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showRingDialog();
    }
    public void dismissRingDialog(){
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.dismissRingDialog();
    }

    public Boolean checkConnectionAvailability() {
        Boolean checkConnectionAvailability = true;
        // Unlike the activity version, being offline counts as a failure only when no master data
        // version is stored. Offline with a stored version returns true and shows no message;
        // offline with an empty version shows the no-internet toast and returns false.
        if(Utils.isConnectionAvailable(getActivity())) {
            checkConnectionAvailability = true;
        } else if (StringUtils.isEmpty(MasterDataVersionManager.getLastVersion())){
            showMessage(getString(R.string.no_internet_access));
            checkConnectionAvailability = false;
        }
        return checkConnectionAvailability;
    }

}
