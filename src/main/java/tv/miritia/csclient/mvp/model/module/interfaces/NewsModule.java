package tv.miritia.csclient.mvp.model.module.interfaces;

import d.a.b.b_2;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;

public interface NewsModule {
    b_2 getNewsWeather(String ip, String network, OnNewsWeatherListener listener);

    interface OnNewsWeatherListener {
        void onGetNewsWeatherSuccess(NewsWeatherResponse response);

        void onGetNewsWeatherFailed(String msg);
    }
}
