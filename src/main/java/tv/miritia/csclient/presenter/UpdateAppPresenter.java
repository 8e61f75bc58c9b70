package tv.miritia.csclient.presenter;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.CheckUpdateAppModule;
import tv.miritia.csclient.callback.UpdateView;
import tv.miritia.csclient.ui.presenter.contract.UpdateAppContract;
import tv.miritia.csclient.utils.ActivityUtils;

public class UpdateAppPresenter extends BasePresenter<UpdateView, CheckUpdateAppModule> implements UpdateAppContract,
		CheckUpdateAppModule.OnCheckUpdateAppFinishedListener,
		CheckUpdateAppModule.OnCheckUpdateAppByBfpFinishedListener
{

	public UpdateAppPresenter(UpdateView view, CheckUpdateAppModule module)
	{
		super(view, module);
	}

	@Override
	public void CheckUpdateAppByBfpFailed(String error)
	{
		if (view != null)
		{
			view.showDownloadError(error);
		}
	}

	@Override
	public void CheckUpdateAppByBfpSuccess(CtsUpdateInfo updateInfo)
	{
		if (view != null)
		{
			view.showUpdateInfo(updateInfo);
		}
	}

	@Override
	public void CheckUpdateAppFailed(String error)
	{
		if (view != null)
		{
			view.showUpdateError(error);
		}
	}

	@Override
	public void CheckUpdateAppSuccess(UpdateAppResponse response)
	{
		if (view != null)
		{
			view.showUpdateResult(response);
		}
	}
	
	public void checkUpdateApp()
	{
		String versionName = ActivityUtils.getVersionName(MiritiaApplication.context);
		int versionCode = ActivityUtils.getVersionCode(MiritiaApplication.context);

		disposable = module.checkUpdateApp(versionName, versionCode, this);
	}
}
