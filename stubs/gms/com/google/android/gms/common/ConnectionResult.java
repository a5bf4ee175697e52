package com.google.android.gms.common;

/*
 * Stand-in for Google Play services (a device service and a map renderer that cannot be had
 * here): only the members the app calls. See README, "Stand-ins".
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
