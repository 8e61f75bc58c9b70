/*
 * Reply that carries only the URL of a weather page.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 天气页地址（v1/app/weather/{lon}/{lat}）
 */
public class NewsWeatherResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
