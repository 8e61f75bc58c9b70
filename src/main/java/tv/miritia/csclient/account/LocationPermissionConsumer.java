/*
 * Handles the result of a location permission request. When permission is granted it requests
 * weather for the best known location. When it is denied it shows a toast saying that weather is
 * unavailable.
 */
package tv.miritia.csclient.account;

import android.location.Location;

import tv.miritia.csclient.utils.LocationUtils;
import tv.miritia.csclient.utils.ToastUtil;

class LocationPermissionConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final PlaybackManager owner;

    LocationPermissionConsumer(PlaybackManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            com.orhanobut.logger.Logger.d(owner.logTag + "accept: 获取到位置权限", new Object[0]);

            // A null result takes the else branch, which requests weather at fixed default
            // coordinates and then starts GPS updates that report to owner.locationCallback.
            Location location = LocationUtils.getBestLocation(owner.activity, LocationUtils.createCriteria());
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // requestWeather takes longitude first, then latitude.
                owner.requestWeather(longitude, latitude);
                com.orhanobut.logger.Logger.d(owner.logTag + "onLocationChanged: lat=" + latitude + ", lon=" + longitude, new Object[0]);
            } else {
                // 使用默认坐标，并等待 GPS 定位
                owner.requestWeather(116.246733, 39.902313);
                LocationUtils.startLocation(owner.activity, "gps", owner.locationCallback);
            }

        } else {
            ToastUtil.showToast("没有获取到权限，天气功能失效");
        }
    }
}
