package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.callback.PlayerView;
import tv.miritia.csclient.ui.presenter.contract.BoxPlayerContract;

public class BoxPlayerPresenter extends BasePresenter<PlayerView, CSServerModuleImpl> implements BoxPlayerContract,
		CSServerModule.CSServerPlayerListener
{

	public BoxPlayerPresenter(PlayerView playerView, CSServerModuleImpl csServerModule)
	{
		super(playerView, csServerModule);
	}

	@Override
	public void onBoxDecreaseVolumeFailed(String error)
	{
		if (view != null)
		{
			view.showDecreaseVolumeError(error);
		}
	}

	@Override
	public void onBoxDecreaseVolumeSuccess(CsServerBoxVolumeResponse response)
	{
		if (view != null)
		{
			view.showDecreaseVolumeResult(response);
		}
	}

	@Override
	public void onBoxIncreaseVolumeFailed(String error)
	{
		if (view != null)
		{
			view.showIncreaseVolumeError(error);
		}
	}

	@Override
	public void onBoxIncreaseVolumeSuccess(CsServerBoxVolumeResponse response)
	{
		if (view != null)
		{
			view.showIncreaseVolumeResult(response);
		}
	}

	@Override
	public void onBoxPlayerStatusFailed(String error)
	{
		if (view != null)
		{
			view.showPlayerStatusError(error);
		}
	}

	@Override
	public void onBoxPlayerStatusSuccess(CsServerBoxPlayResponse response)
	{
		if (view != null)
		{
			view.showPlayerStatus(response);
		}
	}

	@Override
	public void onBoxStartPlayFailed(String error)
	{
		if (view != null)
		{
			view.showStartPlayError(error);
		}
	}

	@Override
	public void onBoxStartPlaySuccess(CsServerPlayerPlayServerResponse response)
	{
		if (view != null)
		{
			view.showStartPlayResult(response);
		}
	}

	@Override
	public void onBoxStopPlayFailed(String error)
	{
		if (view != null)
		{
			view.showStopPlayError(error);
		}
	}

	@Override
	public void onBoxStopPlaySuccess(CsServerPlayerPlayServerResponse response)
	{
		if (view != null)
		{
			view.showStopPlayResult(response);
		}
	}

	public void startPlay(String url)
	{
		module.requestBoxPlay(url, this);
	}
	
	public void stopPlay()
	{
		module.requestBoxPlayStop(this);
	}
}
