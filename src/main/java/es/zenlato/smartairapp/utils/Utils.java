/*
 * Gathers stateless helpers used across screens: email validation, filling AutoCompleteTextView
 * suggestions from resource arrays or stored model names, opening a PDF or a phone call through
 * intents, checking connectivity, geocoding an address, and converting between dp and px.
 * getArrayResId ties the error-code suggestions to the appliance family by looking up an R.array
 * field that has the family's name.
 */
package es.zenlato.smartairapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.zenmeren.commons.utils.StringUtils;
import com.google.android.gms.maps.model.LatLng;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.modelinfo.ModelsNames;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Returns false for null instead of passing it to the platform email pattern, which must match
     * the whole text.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return target != null ? Patterns.EMAIL_ADDRESS.matcher(target).matches() : false;
    }

    //Configura los autocomplete lista de Provincias
    public static final void setAutocompleteProvence(Context context,AutoCompleteTextView autoCompleteTextView) {
        // The resource array is loaded even when the view is null; only the adapter assignment is
        // skipped.
        String[] SAT_PROVINCES_ADAPTER = context.getResources().getStringArray(R.array.sat_provinces);
        ArrayAdapter<String> SatProvence = new ArrayAdapter<String>(context,R.layout.item_autocomplete, SAT_PROVINCES_ADAPTER);
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setAdapter(SatProvence);
        }
    }
    //Configura los autocomplete lista de paises
    public static final void setAutocompleteCountry(Context context,AutoCompleteTextView autoCompleteTextView) {
        String[] country_ADAPTER = context.getResources().getStringArray(R.array.array_countries);
        ArrayAdapter<String> Countries = new ArrayAdapter<String>(context, R.layout.item_autocomplete, country_ADAPTER);
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setAdapter(Countries);
        }
    }

    //Configura los autocomplete lista de Modelos
    public static final void setAutocompleteModelName(Context context,AutoCompleteTextView autoCompleteTextView) {
        ModelsNames modelsNames = ModelsNames.getInstance();
        // Nothing is set up if the singleton is null.
        if (modelsNames != null) {
            ArrayList<String> modelNamesArray = ModelsNames.getInstance().getModelNamesArray();
            // When the in-memory model names are null or empty, they are read from Preferences and
            // stored back in the singleton, so later calls reuse the in-memory list.
            if (modelNamesArray == null || modelNamesArray.size() == 0) {
                modelNamesArray = Preferences.getArrayOfModelsNames(context);
                modelsNames.setModelNamesArray(modelNamesArray);
            }
            ArrayAdapter<String> SatModel = new ArrayAdapter<String>(context,R.layout.item_autocomplete, modelNamesArray);
            if (autoCompleteTextView != null) {
                autoCompleteTextView.setAdapter(SatModel);
            }
        }
    }
    //Configura los autocomplete lista de errores segun el aparato seleccionado
    public static final void setAutocompleteErrorName(Context context, String FAMILY, AutoCompleteTextView autoCompleteTextView) {
        Log.d("FAMILY", "family: " + FAMILY);
        // FAMILY must exactly equal the name of an R.array field; otherwise getArrayResId returns
        // -1.
        int arrayResourceNameRes = getArrayResId(FAMILY);
        // A family with no list of codes gets no suggestions.
        String[] Appliance_ADAPTER = arrayResourceNameRes == -1 ? new String[0] : context.getResources().getStringArray(arrayResourceNameRes);
        ArrayAdapter<String> Appliance = new ArrayAdapter<String>(context, R.layout.item_autocomplete, Appliance_ADAPTER);
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setAdapter(Appliance);
        }
    }
    //Visualizar un PDF
    public static void viewFile(String filepath, final Context context)
    {
        File pdfFile = new File(filepath);
        // Uri.fromFile builds a file URI from the path; whether the file exists is not checked
        // here.
        Uri path = Uri.fromFile(pdfFile);
        // Setting the intent for pdf reader
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
         pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d("CRASH", "Context: " + context + " filepath: " + filepath);
        // If no installed app handles PDFs, startActivity throws ActivityNotFoundException and a
        // toast is shown instead.
        try {
            context.startActivity(pdfIntent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    //Comprobar que la network este disponible
    public static boolean isConnectionAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available here, unlike isNetworkAvailable,
        // which requires a completed connection.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // connection work fine. yeah!
            return true;
        } else {
            // The no-internet toast is posted to the application's Handler rather than shown
            // directly, so it runs on that handler's thread, whichever thread called this method.
            MyApplication.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, R.string.no_internet_access, Toast.LENGTH_SHORT).show();

                }
            });
        }
        return false;
    }

    //Obtener la localizacion segun address
    public static LatLng getPositionFromAddress(String address, Context context){

        LatLng pos = null;
        Geocoder mygeocoder = new Geocoder(context);
        List<Address> addresses = new ArrayList<>();

        try {
            // Asks for at most one match. An IOException leaves the empty list in place, so the
            // method then returns null, as it also does when no match is found.
            addresses = mygeocoder.getFromLocationName(address, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(addresses != null && addresses.size() > 0) {
            double latitude= addresses.get(0).getLatitude();
            double longitude= addresses.get(0).getLongitude();
            pos = new LatLng(latitude,longitude);
        }

        return pos;
    }



    //Comprobar si hay disponible internet
    private static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Shows no toast, unlike isConnectionAvailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    //Converir dps a pxs
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the logical density, as Android does for dp. For example, density 2 makes 16 dp
        // 32 px.
        int px = Math.round(dp * displayMetrics.density);
        Log.d("SCALE", dp + " dpToPixels --> " + px);
        return px;
    }

    //Conver px a dps
    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This is the inverse of dpToPx, but rounding makes round trips inexact. With density 1.5,
        // 5 px becomes 3 dp, and 3 dp becomes 5 px only because 4.5 rounds up.
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }

    //Obtiene el arry de spinner/autocomplete segun la familia/aparato
    public static int getArrayResId(final String FAMILY) {

        Log.d("FAMILY", "family: " + FAMILY);
        try {
            // Looks up a public static field of R.array by name through reflection and reads its
            // int value, the array's resource id. A family with no matching field, or a null name,
            // throws, and the method then returns -1.
            Class<R.array> res = R.array.class;
            Field field = res.getField(FAMILY);
            return field.getInt(null);
        } catch (Exception e) {
            Log.d("CATCH", "Failure to get drawable id.", e);
        }
        return -1;
    }


    public static void launchPhoneCall(Context context, String phone) {

        // Nothing happens when StringUtils.isEmpty reports the number as empty; otherwise
        // surrounding spaces are trimmed before the tel: URI is built.
        if (!StringUtils.isEmpty(phone)) {
            phone = phone.trim();
            // ACTION_CALL dials directly rather than opening the dialer, which on Android requires
            // the CALL_PHONE permission. The intent is wrapped in a chooser titled with the
            // open_with string.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            context.startActivity(Intent.createChooser(callIntent, context.getString(R.string.open_with)));
        }
    }
}
