/*
 * Drives the on-demand video and live program requests of the server module and reports their
 * results to the home view. Most public methods send one request with this presenter as the
 * listener and keep the returned handle in mDisposable. Batch removal and batch live program
 * deletion handle one item at a time. A start method resets the shared state; each success
 * callback records the item, advances currentIndex and sends the next one. A loading dialog is
 * shown for each request.
 */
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
	/**
	 * Position in pendingVods of the item whose request is in flight; start methods set it to 0
	 * and only the two success callbacks advance it.
	 */
	private int currentIndex;
	private LoadingDialog loadingDialog;
	/**
	 * Holds the list of the running batch; the in-order methods replace it with the list they are
	 * given.
	 */
	private List<CSServerVodPost> pendingVods = new ArrayList<CSServerVodPost>();
	/**
	 * Collects the batch items whose response reported status 0.
	 */
	private List<CSServerVodPost> removedVods = new ArrayList<CSServerVodPost>();

	public VodPresenter(HomeView vodPlayerView, CSServerModuleImpl csServerModule)
	{
		super(vodPlayerView, csServerModule);
	}
	
	/**
	 * Called after currentIndex has moved, so that the next item of the stored list is sent.
	 */
	private void removeQueuedVods()
	{
		removeVodsInOrder(pendingVods);
	}
	
	private void deleteQueuedLivePrograms()
	{
		deleteLiveProgramsInOrder(pendingVods);
	}
	
	/**
	 * Starts a fresh batch by resetting both lists and the index before the first item is sent.
	 * Because pendingVods refers to the list of the previous batch, clear() empties that list
	 * object itself.
	 */
	public void startDeleteLivePrograms(List<CSServerVodPost> vods)
	{
	    pendingVods.clear();
	    removedVods.clear();
	    currentIndex = 0;
	    deleteLiveProgramsInOrder(vods);
	}
	
	public void deleteLiveProgramsInOrder(List<CSServerVodPost> liveProgramList) {
		
		// A null or empty list ends here without touching the dialog, the index or the view.
		if (liveProgramList == null || liveProgramList.size() <= 0) {
			return;
		}
		
		// When the host mode is not valid, nothing is sent and the index stays where it is.
		if (!HostManager.getInstance().isModeValid()) {
			return;
		}
		
		pendingVods = liveProgramList;
		// mView is cast to Activity to build the dialog, so the view must be an Activity when this
		// runs.
		showLoadingDialog((Activity) mView,
				MiritiaApplication.context.getString(R.string.waiting_delete_vod));
		
		// Past the last item the batch is over. For 3 items, indexes 0, 1 and 2 are sent; after
		// the third success currentIndex is 3, which exceeds size minus 1, so the dialog closes
		// and the home screen is shown.
		if (currentIndex < 0 || currentIndex > liveProgramList.size() - 1) {
			dismissLoadingDialog();
			if (mView != null)
			{
				mView.showHome();
			}
		} else {
			deleteLiveProgram(liveProgramList.get(currentIndex));
		}
	}
	
	public void startRemoveVods(List<CSServerVodPost> vods)
	{
	    // Same reset as in startDeleteLivePrograms, followed by removal instead of deletion.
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
		    showLoadingDialog((Activity)mView, MiritiaApplication.context.getString(R.string.waiting_delete_vod));
		    // An index in range sends that item; past the end the dialog closes and the view gets
		    // hideLoading rather than showHome.
		    if (this.currentIndex >= 0 && this.currentIndex <= vodList.size() - 1)
		    {
		        this.removeVod(vodList.get(this.currentIndex));
		    } else
		    {
		        this.dismissLoadingDialog();
		        if (this.mView != null)
		        {
		            this.mView.hideLoading();
              
		        }
		    }
		}
	}

	public void queryVodList()
	{
		// Each request method here stores the module's handle in mDisposable, replacing the one
		// kept from any earlier request.
		mDisposable = mModule.queryCSServerVod(this);
	}
	
	public void queryLiveProgramList()
	{
		mDisposable = mModule.queryLiveProgram(this);
	}

	@Override
	public void onAddVodFailed(String error)
	{
		if (mView != null)
		{
			mView.showCancelError(error);
		}
	}

	@Override
	public void onAddVodSuccess(CsServerNetworkStatus response)
	{
		if (mView != null)
		{
			mView.showNetworkStatus(response);
		}
	}

	/**
	 * The dialog closes only when a view is attached, and currentIndex is not advanced, so the
	 * batch stops at the failed item.
	 */
	@Override
	public void onDeleteLiveProgramFailed(CsServerResponse error)
	{
		if (mView != null)
		{
	        dismissLoadingDialog();
	        mView.showDownloadResult(error);
		}
	}

	@Override
	public void onDeleteLiveProgramSuccess(CsServerResponse response)
	{
	    // The dialog closes before the next item opens a new one. The item is read before
	    // currentIndex moves, so it is the one just handled; only status 0 adds it to removedVods,
	    // but any status moves the batch on.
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
		if (mView != null)
		{
			mView.showWarning(error);
		}
	}
	
	@Override
	public void onDeleteVodSuccess(CsServerNetworkStatus response)
	{
		if (mView != null)
		{
			mView.showNetworkFailure(response);
		}
	}

	@Override
	public void onDownloadLiveProgramFailed(String error)
	{
		if (mView != null)
		{
			mView.showCancelError(error);
		}
	}

	@Override
	public void onDownloadLiveProgramSuccess(CsServerResponse response)
	{
		if (mView != null)
		{
			mView.showServerError(response);
		}
	}

	@Override
	public void onQueryLiveProgramFailed(String message)
	{
		if (mView != null)
		{
			mView.showMessage(message);
		}
	}

	@Override
	public void onQueryLiveProgramSuccess(LiveProgramResponse response)
	{
		if (mView != null)
		{
			mView.showLiveProgram(response);
		}
	}

	@Override
	public void onQueryVodFailed(String error)
	{
		if (mView != null)
		{
			mView.showError(error);
		}
	}

	@Override
	public void onQueryVodSuccess(List<CSServerVodResponse.VodContent> vodList)
	{
		if (mView != null)
		{
			mView.showVodList(vodList);
		}
	}

	/**
	 * As with a failed deletion, the batch stops here without advancing currentIndex.
	 */
	@Override
	public void onRemoveVodFailed(CsServerResponse error)
	{
		if (mView != null)
		{
            dismissLoadingDialog();
		    mView.showServerResponse(error);
		}
	}
	
    @Override
    public void onRemoveVodSuccess(CsServerResponse response)
    {
        // Same steps as onDeleteLiveProgramSuccess, but it continues the removal batch through
        // removeQueuedVods.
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
		mDisposable = mModule.addCSServerVod(vod, this);
    }
	
	public void deleteLiveProgram(CSServerVodPost vodPost)
	{
		mDisposable = mModule.deleteLiveProgram(vodPost, this);
	}
	
    public void downloadLiveProgram(int channelId, int liveProgramId)
    {
		mDisposable = mModule.downloadLiveProgram(channelId, liveProgramId, this);
    }

    public void downloadLiveProgramByUrl(String url)
    {
		mDisposable = mModule.downloadLiveProgramUC(url, this);
    }

    /**
     * Each call builds a new dialog and replaces the field, so only the latest one can be
     * dismissed later; in a batch, the success callback dismisses the old dialog before the next
     * one is made. Exceptions are printed and swallowed, so the request that follows is still
     * sent.
     */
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
		mDisposable = mModule.deleteCSServerVod(vodPost, this);
	}
	
	public void removeVod(CSServerVodPost vodPost)
	{
		mDisposable = mModule.removeCSServerVod(vodPost, this);
	}

    /**
     * Does nothing when no dialog exists or it is already hidden; exceptions are printed and
     * ignored.
     */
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
