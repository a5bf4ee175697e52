package es.zenlato.smartairapp.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.utils.Utils;

public abstract class BaseActivity extends ActionBarActivity {

    private Handler mHandler = new Handler();
    private TransparentProgressDialog transparentProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // define el contentView a partir de su layout (implementado por cada subclase)
        setContentView(getActivityLayout());

        // injectamos las vistas
        injectViews();

        // obtenemos la barra de acción
        ActionBar actionBar = getSupportActionBar();
        Log.d("AB", "actionbar: " + actionBar);
    }

    /**
     * Devuelve el layout para la Activity
     * @return id del layout
     */
    protected abstract int getActivityLayout();

    /**
     * Inyectamos las vistas usando butterknife
     */
    private void injectViews() {
        // Binds the annotated fields of this activity to views in the layout that setContentView
        // has just inflated.
        ButterKnife.inject(this);
    }

    /**
     * @param message text to show
     */
    public void showLongMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Comprobamos disponibilidad de la conexión a internet y mandamos mensaje de error en caso de no estar activa
     * @return true si la conexión está disponible, false si no lo está
     */
    public Boolean checkConnectionAvailability() {
        // Returns false only when there is no connection, and then also shows the no-internet
        // toast, so callers need not report it again.
        Boolean connectionAvailable = true;
        if (Utils.isConnectionAvailable(this)) {
            connectionAvailable = true;
        } else {
            showLongMessage(getString(R.string.no_internet_access));
            connectionAvailable = false;
        }
        return connectionAvailable;
    }

    /**
     * Configuramos el icono de la app en la barra de acción
     */
    public void setupAppIconInActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setIcon(R.drawable.logo_only);
        }
    }

    /**
     * Establece el título en la barra de acción (si no hay barra de acción no hace nada)
     * @param title título a establecer
     */
    public void setUpActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Establecemos la navegación en la barra de acción
     */
    public void setupUpNavigation() {
        ActionBar actionBar = getSupportActionBar();
        Log.d("AB", "setUpNavigatoin actionbar: "+ actionBar);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Posting through mHandler, which is created on the thread that builds the activity, lets
     * background work call this; showLongMessage has no such hand-off.
     */
    public void showShortMessage(final String message) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showRingDialog(){
        // Each call creates a new dialog and keeps only the latest in the field, so
        // dismissRingDialog closes only that one.
        transparentProgressDialog = new TransparentProgressDialog(this, android.R.drawable.progress_horizontal);
        transparentProgressDialog.show();
    }

    public void dismissRingDialog(){
        // Clearing the field makes a second dismiss call, or one made before any show, do nothing.
        if(transparentProgressDialog != null){
            transparentProgressDialog.dismiss();
            transparentProgressDialog = null;
        }
    }

    /**
     * Acción a realizar al pulsar en una opción de la barra de acción
     * @param item sobre la que se ha clicado
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, because this always returns true; only the home (up)
        // item triggers back navigation.
        switch (item.getItemId()) {
            case android.R.id.home:
                // En caso de pulsar sobre el botón de "arriba" < en la barra de acción volvemos atrás
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }
}
