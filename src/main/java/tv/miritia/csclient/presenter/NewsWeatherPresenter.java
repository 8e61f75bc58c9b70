/*
 * Fetches the news weather for a city and district and hands the response or the error message to
 * the weather view. loadNewsWeather keeps the module's returned handle in mDisposable, replacing
 * any earlier one, and the module reports back through the two listener methods.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.module.NewsWeatherModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.NewsModule;
import tv.miritia.csclient.callback.WeatherView;
import tv.miritia.csclient.ui.presenter.contract.NewsWeatherContract;

public class NewsWeatherPresenter extends BasePresenter<WeatherView, NewsWeatherModuleImpl> implements NewsWeatherContract,
		NewsModule.OnNewsWeatherListener
{
	public NewsWeatherPresenter(WeatherView newsWeatherView, NewsWeatherModuleImpl newsWeatherModuleImpl)
	{
		super(newsWeatherView, newsWeatherModuleImpl);
	}

	@Override
	public void onGetNewsWeatherFailed(String message)
	{
		mView.showWeatherError(message);
	}

	@Override
	public void onGetNewsWeatherSuccess(NewsWeatherResponse response)
	{
		if(mView !=null){
			mView.showWeather(response);
		}
	}

	public void loadNewsWeather(String city, String district)
	{
		// Both strings go to the module as given; this method checks neither of them.
		mDisposable = mModule.getNewsWeather(city, district, this);
	}
}
