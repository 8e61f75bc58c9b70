/*
 * Listens for a location fix; a non-null fix asks the owning PlaybackManager for weather at that
 * longitude and latitude, then stops location updates, while a null fix is ignored.
 */
package tv.miritia.csclient.account;

import android.location.Location;

import tv.miritia.csclient.utils.LocationUtils;

class WeatherLocationCallback implements LocationUtils.LocationCallback {
    final PlaybackManager owner;

    WeatherLocationCallback(PlaybackManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            owner.requestWeather(longitude, latitude);
            LocationUtils.stopLocationUpdates(owner.activity);
        }
    }
}
