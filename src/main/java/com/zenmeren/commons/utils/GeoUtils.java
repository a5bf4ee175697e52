/*
 * Geographic helpers on android.location.Location: the distance and bearing between points, the
 * point reached from a start, bearing and distance, decoding of an encoded polyline, and intents
 * that open navigation or map search. toLocation builds every Location returned here. Distances
 * are in kilometres: getDistance converts its result to km, and the destination-point method
 * divides by RADIUS_OF_EARTH_KM.
 */
package com.zenmeren.commons.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import java.util.ArrayList;

public class GeoUtils {
    public static final double RADIUS_OF_EARTH_KM = 6378.1d;
    public static final long TO_E6 = 1000000; // * 10^6

    public static Location toLocation(double latitud, double longitud){
        // The provider string is only a label; no location provider is queried.
        Location androidLocation = new Location("gps");
        androidLocation.setLongitude(longitud);
        androidLocation.setLatitude(latitud);
        return androidLocation;
    }

    public static double getDistance(Location point1, Location point2)
    {
        // A null point gives 0, the same value as two equal points, so callers cannot tell the two
        // cases apart.
        if(point1!=null && point2!=null)
            return getDistance(point1.getLatitude(), point1.getLongitude(), point2.getLatitude(), point2.getLongitude());
        else
            return 0;
    }

    public static double getDistance(double lat1, double lon1, double lat2, double lon2)
    {
        double theta = lon1 - lon2;
        // Spherical law of cosines. For example, (0,0) to (0,1) gives cos(1°), so the arc is 1
        // degree; times 60 × 1.1515 that is about 69.09 miles, or about 111.19 km.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // Rounding can put the sum of two equal points just above 1, where acos gives NaN.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        dist = dist * 1.609344; // convert to km
        return (Math.abs(dist));
    }

    private static double deg2rad(double deg)
    {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad)
    {
        return (rad * 180.0 / Math.PI);
    }



    public static ArrayList<Location> decodePolyline(String encodedPolyline) {

        ArrayList<Location> coordinates = new ArrayList<Location>();
        int len = encodedPolyline.length();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // Each pass consumes a latitude chunk group and then a longitude one; lat and lng
        // accumulate deltas, so every point is relative to the previous one.
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            // A char minus 63 gives 6 bits: the low 5 are data placed at the current shift, and
            // 0x20 set means another chunk follows. A string that ends mid-value makes charAt
            // throw StringIndexOutOfBoundsException.
            do {
                b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit flags a negative delta: result 3 gives ~1 = -2, and result 4 gives 2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // The values are degrees times 1e5.
            coordinates.add(toLocation(lat / 1E5, lng / 1E5));
        }

        return coordinates;
    }

    /**
     * A null origin or destination leaves saddr or daddr empty in the URL; coordinates are
     * appended with Double's default text form.
     */
    public static void comoLlegarIntent(Context cxt, Location origen, Location destino) {
        StringBuilder uri = new StringBuilder();
        uri.append("http://maps.google.com/maps?saddr=");
        if(origen != null){
            uri.append(origen.getLatitude()+"").append(",").append(origen.getLongitude()+"");
        }

        uri.append("&daddr=");
        if(destino != null){
            uri.append(destino.getLatitude()+"").append(",").append(destino.getLongitude()+"");
        }

        Uri gmmIntentUri = Uri.parse(uri.toString());

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        cxt.startActivity(mapIntent);
    }

    public static void comoLlegarIntentUsingWaze(Context cxt, Location destino, boolean launchPlayStore) {
        if(destino != null){
            try {
                // If no app handles the waze scheme, startActivity throws
                // ActivityNotFoundException, and the catch either opens the store page or falls
                // back to comoLlegarIntent without an origin.
                String uri = String.format("waze://?ll=%s,%s&navigate=yes",
                        WebserviceUtils.formatDouble(destino.getLatitude()),
                        WebserviceUtils.formatDouble(destino.getLongitude()));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                cxt.startActivity(intent);
            } catch ( ActivityNotFoundException ex  ) {
                if (launchPlayStore){
                    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.waze" ) );
                    cxt.startActivity(intent);
                }
                else {
                    //usar como llegar con google maps
                    comoLlegarIntent(cxt, null, destino);
                }
            }
        }
    }

    /**
     * Only builds the intent, without starting it or checking that any app resolves it; a null
     * destination gives null.
     */
    public static Intent getComoLlegarIntentUsingWaze(Location destino) {
        if(destino != null){
            String uri = String.format("waze://?ll=%s,%s&navigate=yes",
                    WebserviceUtils.formatDouble(destino.getLatitude()),
                    WebserviceUtils.formatDouble(destino.getLongitude()));
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        return null;
    }

    /**
     * @param address - the address to search in the map
     */
    public static void launchIntentToFindLocationForAddress(Context ctx, String address){

        if(!StringUtils.isEmpty(address)){
            // Every character that has a meaning in a URI, such as '#' or '&', is encoded.
            String direccionCodificada = Uri.encode(address);
            // A geo:0,0 URI with q asks a map app to search for the query rather than centre on
            // coordinates.
            Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="+direccionCodificada));
            ctx.startActivity(geoIntent);
        }
    }

    /**
     * Determina el angulo existente en dos puntos cualesquiera
     */
    public static double bearing(Location source, Location dest){
        // Initial great-circle bearing from source to dest, in degrees clockwise from north;
        // neither point may be null.
        double deltaLong = dest.getLongitude() - source.getLongitude();
        deltaLong = Math.toRadians(deltaLong);

        double lat1 = Math.toRadians(source.getLatitude());
        double lat2 = Math.toRadians(dest.getLatitude());

        double y = Math.sin(deltaLong) * Math.cos(lat2);
        double x = Math.cos(lat1)*Math.sin(lat2)
                - Math.sin(lat1)*Math.cos(lat2)*Math.cos(deltaLong);

        double result = Math.atan2(y, x);
        result = Math.toDegrees(result);
        // atan2 yields -180 to 180; adding 360 and taking the remainder maps that to the range 0
        // up to 360, so -90 becomes 270.
        result = (360.0d + result) % 360.0d;

        return result;

    }

    /**
     * Calculates the end-point from a given source, bearing and distance
     * Needs an Earth Radius constant
     * @param source Point of origin
     * @param bearing Direccion
     * @param dist Distancia origen-destino
     * @return Punto de destino
     */
    public static Location calculatePointFromBearingAndDistance(Location source, double bearing, double dist){
        // dist / RADIUS_OF_EARTH_KM is the angular distance in radians, so dist must be in
        // kilometres and bearing in degrees.
        double startLat = Math.toRadians(source.getLatitude());
        double startLon = Math.toRadians(source.getLongitude());
        bearing = Math.toRadians(bearing);

        double endLat = Math.asin(Math.sin(startLat) * Math.cos(dist / RADIUS_OF_EARTH_KM) +
                Math.cos(startLat) * Math.sin(dist / RADIUS_OF_EARTH_KM) * Math.cos(bearing));
        // The longitude is not wrapped back into -180 to 180, so a path that crosses that meridian
        // can return a value outside the range.
        double endLon = startLon + Math.atan2(
                Math.sin(bearing) * Math.sin(dist / RADIUS_OF_EARTH_KM) * Math.cos(startLat),
                Math.cos(dist / RADIUS_OF_EARTH_KM) - Math.sin(startLat) * Math.sin(endLat));

        endLat = Math.toDegrees(endLat);
        endLon = Math.toDegrees(endLon);
        return toLocation(endLat, endLon);
    }

    public static boolean checkLocationSettings(Context context){
        boolean gps_enabled=false;
        boolean network_enabled=false;

        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Each provider is checked on its own, so an exception from one leaves only that flag
        // false. A null LocationManager also ends as false, because each call sits inside its try.
        try{
            gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch(Exception ex){}

        try{
            network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception ex){}

        return gps_enabled || network_enabled;
    }
}
