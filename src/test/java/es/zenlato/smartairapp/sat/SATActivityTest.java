/*
 * Tests the technical-service list of SATActivity: header texts per user type, listing and
 * searching offices, opening an office on the map, and calling its phone once the permission is
 * granted. startApp runs before each test to load master data, and open stores a user and builds
 * the screen, whose controller the tests keep so they can destroy or recreate it.
 */
package es.zenlato.smartairapp.sat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.data.SATObject;

public class SATActivityTest extends AppTest {

    private ActivityController<SATActivity> screen;

    @Before
    public void downloadMasterData() {
        startApp();
    }

    /**
     * The user is stored before the activity is built, and the list fragment is found by its TAG.
     */
    private SATListFragment open(int userType) {
        storeUser(userType, false);
        screen = Robolectric.buildActivity(SATActivity.class, SATActivity.createIntent(app())).setup();
        return (SATListFragment) screen.get().getSupportFragmentManager().findFragmentByTag(SATListFragment.TAG);
    }

    /**
     * Joins the SAT names of all adapter items, each followed by a semicolon.
     */
    private static String names(SATListFragment list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.lvSAT.getAdapter().getCount(); i++) {
            names.append(((SATObject) list.lvSAT.getAdapter().getItem(i)).getSATName()).append(";");
        }
        return names.toString();
    }

    private void tap(SATListFragment list, int position) {
        // Builds the row view for the position and clicks it as the list would, then idles the
        // main looper so posted work runs before the result is read.
        list.lvSAT.performItemClick(list.lvSAT.getAdapter().getView(position, null, list.lvSAT), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The info window on the map screen, or null when the map is not showing. */
    private String infoWindow() {
        // A map fragment that exists but is not resumed counts as not showing, as after going
        // back.
        SupportMapFragment map = (SupportMapFragment) screen.get().getSupportFragmentManager().findFragmentByTag("FragmentMap");
        if (map == null || !map.isResumed()) {
            return null;
        }
        // The info window is read as the first child of the map view, and its three texts are
        // joined with slashes.
        View window = ((ViewGroup) map.getView()).getChildAt(0);
        return ((TextView) window.findViewById(R.id.tvChainName)).getText() + " / "
                + ((TextView) window.findViewById(R.id.tvStoreName)).getText() + " / "
                + ((TextView) window.findViewById(R.id.tvStoreDescription)).getText();
    }

    @Test
    public void theHeaderTextsFollowTheUserType() {
        // Each row pairs a user type with the header it expects; only type 6 also shows the second
        // email.
        int[][] cases = {{1, R.string.sat_info_user_header}, {4, R.string.sat_info_user_header},
                {2, R.string.sat_info_instalator_engineering_header}, {3, R.string.sat_info_instalator_engineering_header},
                {5, R.string.sat_info_instalator_engineering_header}, {6, R.string.sat_info_sat_header}};
        for (int[] c : cases) {
            SATListFragment list = open(c[0]);
            assertEquals(app().getString(c[1]), list.tvOfficalSatHeader.getText().toString());
            assertEquals(c[0] == 6 ? View.VISIBLE : View.GONE, list.tvOfficalSatEmail2.getVisibility());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theOfficesOfTheProvinceAreListedAndSearched() {
        SATListFragment list = open(1);
        // Type 1 lists three offices in this order, and lower-case search text still finds the
        // office with Madrid in it.
        assertEquals("Clima Levante SAT;Servicio Tecnico Turia;Frio Gandia;", names(list));
        list.autocompleteSearch.setText("madrid");
        list.ivSearchAction.performClick();
        assertEquals("Madrid Clima Servicio;", names(list));
        // A search with no match empties the list and shows the no-results toast.
        list.autocompleteSearch.setText("Soria");
        list.ivSearchAction.performClick();
        assertEquals("", names(list));
        assertEquals(0, list.lvSAT.getCount());
        assertEquals(app().getString(R.string.no_results_for_this_sat_search), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfficeWithCoordinatesOpensOnTheMap() {
        SATListFragment list = open(2);
        // The third office has no coordinates, so tapping it gives a toast and no map.
        tap(list, 2);
        assertEquals(app().getString(R.string.msg_no_coordinates_sat_info), ShadowToast.getTextOfLatestToast());
        assertEquals(null, infoWindow());

        // Tapping the first office shows the map with its info window and centres the camera on
        // its latitude.
        tap(list, 0);
        assertEquals("Clima Levante SAT / Calle Colon 10 / 961000111", infoWindow());
        SupportMapFragment map = (SupportMapFragment) screen.get().getSupportFragmentManager().findFragmentByTag("FragmentMap");
        assertEquals(39.4699, map.getMap().getCameraPosition().target.latitude, 1e-9);

        // Going back hides the map; the second office then opens, and its info window survives
        // recreating the activity.
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, infoWindow());
        tap(list, 1);
        assertEquals("Servicio Tecnico Turia / Avenida del Puerto 5 / 962000222", infoWindow());
        screen.recreate();
        assertEquals("Servicio Tecnico Turia / Avenida del Puerto 5 / 962000222", infoWindow());
    }

    @Test
    public void tappingAPhoneCallsItOnceThePermissionIsGranted() {
        SATListFragment list = open(1);
        // Clicking the phone in a row first asks for CALL_PHONE, through the permission request
        // activity.
        View row = list.lvSAT.getAdapter().getView(1, null, list.lvSAT);
        row.findViewById(R.id.tv_sat_telephone).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen.get()).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the result callback with request code 10 starts an
        // intent that wraps, in EXTRA_INTENT, a call to the row's number.
        screen.get().onRequestPermissionsResult(10, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:962000222", call.getDataString());
    }
}
