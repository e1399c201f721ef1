package com.google.android.maps;

/**
 * Stand-in for GeoPoint of the Google Maps add-on for Android (maps.jar, not served by Maven Central).
 * The framework only names the type (GeoHelper.buildRoutePoints, GeoPointTask); no member is called.
 */
public class GeoPoint
{
}
