/*
 * Queries the network status from the server module and shows the status or the error in the
 * network status view. queryNetworkStatus passes this presenter as the listener and keeps the
 * returned handle in mDisposable. The two callbacks forward the status object or error string only
 * when mView is not null.
 */
package tv.miritia.csclient.presenter;

import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.callback.NetworkStatusView;
import tv.miritia.csclient.ui.presenter.contract.NetworkStatusContract;

public class NetworkStatusPresenter extends BasePresenter<NetworkStatusView, CSServerModuleImpl> implements NetworkStatusContract, CSServerModule.CSServerNetworkListener
{
	public NetworkStatusPresenter(NetworkStatusView networkStatusView, CSServerModuleImpl csServerModule)
	{
		super(networkStatusView, csServerModule);
	}

	@Override
	public void onQueryNetworkFailed(String error)
	{
		if (mView != null)
		{
			mView.showNetworkError(error);
		}
	}

	@Override
	public void onQueryNetworkSuccess(CsServerNetworkStatus networkStatus)
	{
		if (mView != null)
		{
			mView.showNetworkStatus(networkStatus);
		}
	}
	
	public void queryNetworkStatus()
	{
		// Assigning here replaces any handle left in mDisposable by an earlier query.
		mDisposable = mModule.queryNetworkData(this);
	}
}
