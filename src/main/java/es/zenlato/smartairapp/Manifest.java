/*
 * Holds permission names as string constants so code can refer to them without literals.
 */
package es.zenlato.smartairapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="es.zenlato.smartairapp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="info.androidhive.googlemapsv2.permission.MAPS_RECEIVE";
    }
}
