/*
 * Checks whether a newer app version exists and reports the result to the update view.
 * checkUpdateApp reads the installed version name and code, passes them with this presenter to the
 * module, and keeps the returned handle in mDisposable. The presenter also listens for a second
 * kind of check, whose results go to showUpdateInfo and showDownloadError. Every callback is
 * skipped when mView is null.
 */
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
		if (mView != null)
		{
			mView.showDownloadError(error);
		}
	}

	@Override
	public void CheckUpdateAppByBfpSuccess(CtsUpdateInfo updateInfo)
	{
		if (mView != null)
		{
			mView.showUpdateInfo(updateInfo);
		}
	}

	@Override
	public void CheckUpdateAppFailed(String error)
	{
		if (mView != null)
		{
			mView.showUpdateError(error);
		}
	}

	@Override
	public void CheckUpdateAppSuccess(UpdateAppResponse response)
	{
		if (mView != null)
		{
			mView.showUpdateResult(response);
		}
	}
	
	public void checkUpdateApp()
	{
		// Both values are read through the application context rather than the view, so the check
		// does not need an attached view.
		String versionName = ActivityUtils.getVersionName(MiritiaApplication.context);
		int versionCode = ActivityUtils.getVersionCode(MiritiaApplication.context);

		// The module receives both version values and answers through CheckUpdateAppSuccess or
		// CheckUpdateAppFailed, the listener type this presenter is passed as.
		mDisposable = mModule.checkUpdateApp(versionName, versionCode, this);
	}
}
