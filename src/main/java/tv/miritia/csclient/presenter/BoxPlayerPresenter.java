/*
 * Relays box playback results from the server module to the player view and starts or stops
 * playback on the box. startPlay and stopPlay pass this presenter to the module as the listener,
 * and the module answers through the success and failure methods here. Each of those methods
 * forwards the response object or error string to one view method and does nothing when mView is
 * null. Neither request keeps its returned value in mDisposable.
 */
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
		// The view and module go to BasePresenter, which supplies the mView and mModule fields
		// used below.
		super(playerView, csServerModule);
	}

	@Override
	public void onBoxDecreaseVolumeFailed(String error)
	{
		// A result that arrives after the view is gone is dropped here instead of throwing; every
		// callback in this class uses the same guard.
		if (mView != null)
		{
			mView.showVolumeError(error);
		}
	}

	@Override
	public void onBoxDecreaseVolumeSuccess(CsServerBoxVolumeResponse response)
	{
		if (mView != null)
		{
			mView.showVolume(response);
		}
	}

	@Override
	public void onBoxIncreaseVolumeFailed(String error)
	{
		if (mView != null)
		{
			mView.showPlayError(error);
		}
	}

	@Override
	public void onBoxIncreaseVolumeSuccess(CsServerBoxVolumeResponse response)
	{
		if (mView != null)
		{
			mView.showVolumeResult(response);
		}
	}

	@Override
	public void onBoxPlayerStatusFailed(String error)
	{
		if (mView != null)
		{
			mView.showPlayStatusError(error);
		}
	}

	@Override
	public void onBoxPlayerStatusSuccess(CsServerBoxPlayResponse response)
	{
		if (mView != null)
		{
			mView.showPlayStatus(response);
		}
	}

	@Override
	public void onBoxStartPlayFailed(String error)
	{
		if (mView != null)
		{
			mView.showStopError(error);
		}
	}

	@Override
	public void onBoxStartPlaySuccess(CsServerPlayerPlayServerResponse response)
	{
		if (mView != null)
		{
			mView.showPlayerCommandResult(response);
		}
	}

	@Override
	public void onBoxStopPlayFailed(String error)
	{
		if (mView != null)
		{
			mView.showPlayerFailed(error);
		}
	}

	@Override
	public void onBoxStopPlaySuccess(CsServerPlayerPlayServerResponse response)
	{
		if (mView != null)
		{
			mView.showPlayResult(response);
		}
	}

	/**
	 * Sends the URL to the module with this presenter as listener, so the outcome comes back
	 * through this class's start-play callbacks.
	 */
	public void startPlay(String url)
	{
		mModule.requestBoxPlay(url, this);
	}
	
	/**
	 * Takes no arguments and, like startPlay, hands this presenter to the module to receive the
	 * result.
	 */
	public void stopPlay()
	{
		mModule.requestBoxPlayStop(this);
	}
}
