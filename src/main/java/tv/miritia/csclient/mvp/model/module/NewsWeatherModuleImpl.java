/*
 * Fetches news and weather for a push id and country through the staging RemoteApi instance. The
 * response goes to the listener unchanged, or the error's toString() is passed on failure. The
 * Disposable stored in onSubscribe is kept in a field and returned.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.NewsModule;

public class NewsWeatherModuleImpl extends BaseModuleImpl implements NewsModule {

    Disposable newsWeatherDisposable;

    @Override
    public Disposable getNewsWeather(String pushId, String country, final OnNewsWeatherListener listener){

        RemoteApi.getStagingInstance().getNewsWeather(pushId, country, new Observer<NewsWeatherResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                newsWeatherDisposable = d;
            }

            @Override
            public void onNext(NewsWeatherResponse newsWeatherResponse) {
                if (listener != null){
                    listener.onGetNewsWeatherSuccess(newsWeatherResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onGetNewsWeatherFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Returns the handle onSubscribe stored; a later call replaces it in the same field.
        return newsWeatherDisposable;
    }
}
