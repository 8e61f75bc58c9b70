/*
 * Callbacks for a parsed weather reply or a weather error message string.
 */
package tv.miritia.csclient.callback;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;

/**
 * @Description: 天气接口类
 */
public interface WeatherView extends BaseView {
    void showWeather(NewsWeatherResponse newsWeatherResponse);

    void showWeatherError(String error);
}
