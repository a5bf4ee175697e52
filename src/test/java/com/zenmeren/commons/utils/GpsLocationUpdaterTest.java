/*
 * Checks GpsLocationUpdater and GeoUtils under Robolectric's location shadow. start either enables
 * GPS or enables nothing, registers a listener that writes each callback into heard, starts
 * updates, and runs the main looper so the registration has happened. The tests cover locations
 * reaching listeners, having no enabled provider, counting failed fixes, and making sure nothing
 * retries after stopping. They also cover the sphere math, polyline decoding and address search of
 * GeoUtils.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpsLocationUpdaterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    /**
     * Collects callbacks as text: "lat,lon" for a location, otherwise "not found" or "disabled".
     */
    private final List<String> heard = new ArrayList<String>();

    private GpsLocationUpdater start(boolean gps) {
        // Only GPS can be enabled, while network and passive are always off, so the chosen
        // provider is either GPS or none.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        GpsLocationUpdater updater = new GpsLocationUpdater(context);
        updater.addGpsListener(new IGpsLocationUpdaterListener() {
            public void onNewLocationObtained(Location location) {
                heard.add(location.getLatitude() + "," + location.getLongitude());
            }

            public void onLocationNotFound() {
                heard.add("not found");
            }

            public void onGpsProvidersDisabled() {
                heard.add("disabled");
            }
        });
        updater.startUpdatesForLocation(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return updater;
    }

    @Test
    public void newLocationsOfTheBestProviderReachTheListeners() {
        GpsLocationUpdater updater = start(true);
        assertEquals(LocationManager.GPS_PROVIDER, updater.getProvider());
        // The shadow delivers this fix to the listener the updater registered on the GPS provider.
        locations.simulateLocation(GeoUtils.toLocation(39.47, -0.38));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[39.47,-0.38]", heard.toString());
        assertEquals(39.47, updater.getLocation().getLatitude(), 0);
    }

    @Test
    public void withNoProviderTheListenersHearItIsDisabled() {
        GpsLocationUpdater updater = start(false);
        assertNull(updater.getProvider());
        // With every provider off, no provider is chosen and the listeners hear "disabled".
        assertEquals("[disabled]", heard.toString());
    }

    @Test
    public void everyThirdFailedFixIsReported() {
        GpsLocationUpdater updater = start(true);
        // A zero delay lets retries follow one another without waiting.
        updater.setTimeBetweenRetries(0L);
        for (int i = 0; i < 3; i++) {
            updater.getLocationListener().onProviderDisabled(LocationManager.GPS_PROVIDER);
        }
        // Three disabled-provider events yield a single "not found" rather than one report per
        // event.
        assertEquals("[not found]", heard.toString());
    }

    @Test
    public void noRetryRegistersAgainAfterStop() {
        GpsLocationUpdater updater = start(true);
        updater.getLocationListener().onProviderDisabled(LocationManager.GPS_PROVIDER);
        updater.stopUpdatesForLocation();
        // Runs main-thread work delayed by up to 31 seconds; the fix that follows still reaches no
        // listener, so stopping left nothing registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        locations.simulateLocation(GeoUtils.toLocation(39.47, -0.38));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", heard.toString());
    }

    @Test
    public void geoUtilsMeasureOnTheSphereAndDecodePolylines() {
        // One degree of longitude on the equator is 2πR/360 km, and 111.19 km fits a radius R of
        // about 6371 km. Equal points give 0, and so does a null first location.
        assertEquals(111.19, GeoUtils.getDistance(0, 0, 0, 1), 0.01);
        assertEquals(0, GeoUtils.getDistance(41.1, 1.2, 41.1, 1.2), 0);
        assertEquals(0, GeoUtils.getDistance(null, GeoUtils.toLocation(1, 1)), 0);
        // Bearings are in degrees clockwise from north, within 0 to 360: due east is 90, and due
        // west is 270 rather than -90.
        assertEquals(90, GeoUtils.bearing(GeoUtils.toLocation(0, 0), GeoUtils.toLocation(0, 1)), 1e-9);
        assertEquals(270, GeoUtils.bearing(GeoUtils.toLocation(0, 1), GeoUtils.toLocation(0, 0)), 1e-9);
        // Travelling 6378.1 km along the equator is expected to cover one radian of longitude, so
        // this function works with a 6378.1 km radius.
        Location east = GeoUtils.calculatePointFromBearingAndDistance(GeoUtils.toLocation(0, 0), 90, 6378.1);
        assertEquals(Math.toDegrees(1), east.getLongitude(), 1e-9);

        // The test expects three points from this encoded line, with the first and last
        // coordinates asserted below.
        List<Location> line = GeoUtils.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, line.size());
        assertEquals(38.5, line.get(0).getLatitude(), 1e-9);
        assertEquals(-120.2, line.get(0).getLongitude(), 1e-9);
        assertEquals(43.252, line.get(2).getLatitude(), 1e-9);
        assertEquals(-126.453, line.get(2).getLongitude(), 1e-9);
        // This test changes no provider, and the check is expected to report true.
        assertTrue(GeoUtils.checkLocationSettings(context));

        final List<Intent> started = new ArrayList<Intent>();
        // The wrapper catches the intent instead of starting an activity.
        GeoUtils.launchIntentToFindLocationForAddress(new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                started.add(intent);
            }
        }, "Calle Colon 10 #2 & 3");
        // The address goes into a geo query, with its spaces, "#" and "&" percent-encoded.
        assertEquals("geo:0,0?q=Calle%20Colon%2010%20%232%20%26%203", started.get(0).getDataString());
    }
}
