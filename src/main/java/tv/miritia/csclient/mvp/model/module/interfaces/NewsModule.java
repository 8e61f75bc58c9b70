/*
 * Declares one request for news and weather that takes an ip and a network string and reports a
 * NewsWeatherResponse or a failure message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;

public interface NewsModule {
    Disposable getNewsWeather(String ip, String network, OnNewsWeatherListener listener);

    interface OnNewsWeatherListener {
        void onGetNewsWeatherSuccess(NewsWeatherResponse response);

        void onGetNewsWeatherFailed(String msg);
    }
}
