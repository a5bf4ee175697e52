package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/*
 * Stand-in for Google Play services (a device service and a map renderer that cannot be had
 * here): only the members the app calls. See README, "Stand-ins".
 */
public class GooglePlayServicesUtil {

    /** The stand-in is always available. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error can be resolved by the user here. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
