package tv.miritia.csclient.presenter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerModule;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.ui.presenter.contract.VodContract;
import tv.miritia.csclient.widget.view.LoadingDialog;

public class VodPresenter extends BasePresenter<HomeView, CSServerModuleImpl> implements VodContract,
		CSServerModule.CSServerAddVodListener, CSServerModule.CSServerDeleteVodListener,
		CSServerModule.CSServerQueryVodListener, CSServerModule.CSServerRemoveVodListener, CSServerModule.CSServerDownloadLiveProgramListener, 
		CSServerModule.CSServerDeleteLiveProgramListener, CSServerModule.CSServerQueryLiveProgramListener
{
	private int currentIndex;
	private LoadingDialog loadingDialog;
	private List<CSServerVodPost> pendingVods = new ArrayList<CSServerVodPost>();
	private List<CSServerVodPost> removedVods = new ArrayList<CSServerVodPost>();

	public VodPresenter(HomeView vodPlayerView, CSServerModuleImpl csServerModule)
	{
		super(vodPlayerView, csServerModule);
	}
	
	private void removeQueuedVods()
	{
		removeVodsInOrder(pendingVods);
	}
	
	private void deleteQueuedLivePrograms()
	{
		deleteLiveProgramsInOrder(pendingVods);
	}
	
	public void startDeleteLivePrograms(List<CSServerVodPost> vods)
	{
	    pendingVods.clear();
	    removedVods.clear();
	    currentIndex = 0;
	    deleteLiveProgramsInOrder(vods);
	}
	
	public void deleteLiveProgramsInOrder(List<CSServerVodPost> liveProgramList) {
		
		if (liveProgramList == null || liveProgramList.size() <= 0) {
			return;
		}
		
		if (!HostManager.getInstance().isModeValid()) {
			return;
		}
		
		pendingVods = liveProgramList;
		showLoadingDialog((Activity) view,
				MiritiaApplication.context.getString(R.string.waiting_delete_vod));
		
		if (currentIndex < 0 || currentIndex > liveProgramList.size() - 1) {
			dismissLoadingDialog();
			if (view != null)
			{
				view.showHome();
			}
		} else {
			deleteLiveProgram(liveProgramList.get(currentIndex));
		}
	}
	
	public void startRemoveVods(List<CSServerVodPost> vods)
	{
	    pendingVods.clear();
	    removedVods.clear();
	    currentIndex = 0;
	    removeVodsInOrder(vods);
	}
	
    public void removeVodsInOrder(List<CSServerVodPost> vodList)
    {

		if (vodList != null && vodList.size() > 0)
		{
		    if (!HostManager.getInstance().isModeValid())
        {
            return;
        }
		    pendingVods = vodList;
		    showLoadingDialog((Activity)view, MiritiaApplication.context.getString(R.string.waiting_delete_vod));
		    if (this.currentIndex >= 0 && this.currentIndex <= vodList.size() - 1)
		    {
		        this.removeVod(vodList.get(this.currentIndex));
		    } else
		    {
		        this.dismissLoadingDialog();
		        if (this.view != null)
		        {
		            this.view.hideLoading();
              
		        }
		    }
		}
	}

	public void queryVodList()
	{
		disposable = module.queryCSServerVod(this);
	}
	
	public void queryLiveProgramList()
	{
		disposable = module.queryLiveProgram(this);
	}

	@Override
	public void onAddVodFailed(String error)
	{
		if (view != null)
		{
			view.showCancelError(error);
		}
	}

	@Override
	public void onAddVodSuccess(CsServerNetworkStatus response)
	{
		if (view != null)
		{
			view.showNetworkStatus(response);
		}
	}

	@Override
	public void onDeleteLiveProgramFailed(CsServerResponse error)
	{
		if (view != null)
		{
	        dismissLoadingDialog();
	        view.showDownloadResult(error);
		}
	}

	@Override
	public void onDeleteLiveProgramSuccess(CsServerResponse response)
	{
	    dismissLoadingDialog();
        if (response.getStatus() == 0)
        {
            removedVods.add(pendingVods.get(currentIndex));
        }
        currentIndex++;
        deleteQueuedLivePrograms();
	}
	
	@Override
	public void onDeleteVodFailed(String error)
	{
		if (view != null)
		{
			view.showWarning(error);
		}
	}
	
	@Override
	public void onDeleteVodSuccess(CsServerNetworkStatus response)
	{
		if (view != null)
		{
			view.showNetworkFailure(response);
		}
	}

	@Override
	public void onDownloadLiveProgramFailed(String error)
	{
		if (view != null)
		{
			view.showCancelError(error);
		}
	}

	@Override
	public void onDownloadLiveProgramSuccess(CsServerResponse response)
	{
		if (view != null)
		{
			view.showServerError(response);
		}
	}

	@Override
	public void onQueryLiveProgramFailed(String message)
	{
		if (view != null)
		{
			view.showMessage(message);
		}
	}

	@Override
	public void onQueryLiveProgramSuccess(LiveProgramResponse response)
	{
		if (view != null)
		{
			view.showLiveProgram(response);
		}
	}

	@Override
	public void onQueryVodFailed(String error)
	{
		if (view != null)
		{
			view.showError(error);
		}
	}

	@Override
	public void onQueryVodSuccess(List<CSServerVodResponse.VodContent> vodList)
	{
		if (view != null)
		{
			view.showVodList(vodList);
		}
	}

	@Override
	public void onRemoveVodFailed(CsServerResponse error)
	{
		if (view != null)
		{
            dismissLoadingDialog();
		    view.showServerResponse(error);
		}
	}
	
    @Override
    public void onRemoveVodSuccess(CsServerResponse response)
    {
        dismissLoadingDialog();      
        if (response.getStatus() == 0)
        {
            removedVods.add(pendingVods.get(currentIndex));
        }
        currentIndex++;
        removeQueuedVods();
    }
	
    public void addVod(CSServerVodPost vod)
    {
		disposable = module.addCSServerVod(vod, this);
    }
	
	public void deleteLiveProgram(CSServerVodPost vodPost)
	{
		disposable = module.deleteLiveProgram(vodPost, this);
	}
	
    public void downloadLiveProgram(int channelId, int liveProgramId)
    {
		disposable = module.downloadLiveProgram(channelId, liveProgramId, this);
    }

    public void downloadLiveProgramByUrl(String url)
    {
		disposable = module.downloadLiveProgramUC(url, this);
    }

    public void showLoadingDialog(Context context, String message)
    {
		try{
	        loadingDialog = new VodLoadingDialog(this, context, message);
	        if(!loadingDialog.isShowing()){
            loadingDialog.show();
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	
	public void deleteVod(CSServerVodPost vodPost)
	{
		disposable = module.deleteCSServerVod(vodPost, this);
	}
	
	public void removeVod(CSServerVodPost vodPost)
	{
		disposable = module.removeCSServerVod(vodPost, this);
	}

    public void dismissLoadingDialog()
    {
		try{
	        if (loadingDialog != null && loadingDialog.isShowing())
	        {
	            loadingDialog.dismiss();
	        }
		}catch(Exception e){
			e.printStackTrace();
		}
    }
}
