/*
 * Shows one page of content, which a PageView builds from the PageList that newInstance puts in
 * the arguments, and serves as the view for a BfpPresenter and a VodPresenter. onCreate reads the
 * PageList back, initData builds the page view into fl_container and starts it, and initViews then
 * refreshes the content and picks up the toggle button. prepareRefresh and prepareLiveRefresh
 * create the two presenters lazily; startRefresh and startLiveRefresh poll them on the main
 * thread, and onStop and onDestroy stop the polling. Presenter callbacks feed live programs and
 * download progress back into the PageView, or reach the user through toasts and a permissions
 * screen.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.BfpInfoManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.page.PageView;
import tv.miritia.csclient.presenter.BfpPresenter;
import tv.miritia.csclient.presenter.VodPresenter;
import tv.miritia.csclient.callback.BfpView;
import tv.miritia.csclient.callback.HomeView;
import tv.miritia.csclient.utils.ToastUtil;

public class BaseListFragment extends BaseFragment implements BfpView,HomeView{
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private View rootView;
    /**
     * Read from the "pageList" argument in onCreate. It stays null when the fragment has no
     * arguments, and is then passed as null to createPageView.
     */
    PageList pageList;
    /**
     * Created in initData. Most lifecycle and callback methods use it without a null check, so
     * they assume initData has already run.
     */
    public PageView presenter;
    /**
     * Set in initViews from the page view's toggle button, so getTopRightButton returns null
     * before that.
     */
    private ImageButton leftButton;
    
    /**
     * Each presenter stays null until prepareRefresh or prepareLiveRefresh creates it. playItem,
     * the bfp callbacks and onActivityResult call bfpPresenter without a null check.
     */
    BfpPresenter bfpPresenter;
    VodPresenter serverPresenter;

    /**
     * Handles of the current polling subscriptions; the stop methods dispose them when they are
     * non-null.
     */
    io.reactivex.disposables.Disposable serverDisposable;
    io.reactivex.disposables.Disposable bfpDisposable;
    
    /**
     * Opens BoxPermissionsActivity for a result. onActivityResult retries the item action when it
     * returns RESULT_OK under BoxPermissionsActivity.REQUEST_CODE.
     */
    private void requestBoxPermissions(int requestCode){
        startActivityForResult(new Intent(getActivity(),BoxPermissionsActivity.class),requestCode);
    }
    
    @Override
    protected ImageButton getTopRightButton(){
        return leftButton;
    }
    
    @Override
    protected int getLayoutId(){
        return R.layout.base_home_fragment;
    }
    
    @Override
    protected View getLoadingView(){
        // Searches inside rootView, so initData must have built the page view first.
        return rootView.findViewById(R.id.page_list_view);
    }
    
    @Override
    protected void initViews(){
        // Needs the presenter from initData. The icon then reflects whether HostManager currently
        // reports a valid mode.
        refreshContent();
        leftButton = presenter.getToggleButton();
        updateButtonIcon(HostManager.getInstance().isModeValid());
    }

    @Override
    protected void initData(){
        presenter = new PageView(this);
        // The page is built from the argument PageList and the host MainActivity, and is attached
        // to the bound container before onStart.
        rootView = presenter.createPageView(pageList,mainActivity);
        flContainer.addView(rootView);
        presenter.onStart();
    }

    public void prepareRefresh(){
        // Creates and starts the presenter only once; later calls do nothing and keep the same
        // presenter and module.
        if(bfpPresenter == null){
            bfpPresenter = new BfpPresenter(this,new CSServerBFPModuleImpl());
            bfpPresenter.start();
        }
    }
    
    public void prepareLiveRefresh(){
        if(serverPresenter == null){
            serverPresenter = new VodPresenter(this,new CSServerModuleImpl());
            serverPresenter.start();
            
        }
    }
    
    public void refreshContent(){
        presenter.refreshPageView();
    }

    // Polls the server every 10 seconds on the main thread
    public void startLiveRefresh(){
        // Polling needs the presenter, so nothing happens until prepareLiveRefresh has run.
        if(serverPresenter == null){
            return;
        }
        // Disposes the subscription held in serverDisposable first. With an initial delay of 0,
        // the first tick fires at once and the next ones at 10, 20 and 30 seconds.
        stopLiveRefresh();
        Observable.interval(0L,10L,TimeUnit.SECONDS,io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ServerPollSubscriber(this));
    }
    
    // Polls the download progress every 15 seconds on the main thread
    public void startRefresh(){
        // Does nothing until prepareRefresh has created bfpPresenter. Otherwise it follows the
        // same restart pattern as startLiveRefresh, with ticks at 0, 15 and 30 seconds.
        if(bfpPresenter == null){
            return;
        }
        stopRefresh();
        Observable.interval(0L,15L,TimeUnit.SECONDS,io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BfpPollSubscriber(this));
    }

    public void stopRefresh(){
        if(bfpDisposable != null){
            bfpDisposable.dispose();
        }
    }
    
    public void stopLiveRefresh(){
        if(serverDisposable != null){
            serverDisposable.dispose();
        }
    }

    @Override
    public void refreshData(){
        // A valid host mode refreshes the account state; otherwise only the pending adapters are
        // refreshed. The icon is then updated from a fresh isModeValid call.
        if (HostManager.getInstance().isModeValid()){
            presenter.refreshAccountState();
        }else{
            presenter.refreshPendingAdapters();
        }
        updateButtonIcon(HostManager.getInstance().isModeValid());
    }

    /**
     * The PageList goes in as a Serializable argument so it survives fragment re-creation and can
     * be read back in onCreate.
     */
    public static BaseListFragment newInstance(PageList vpageList) {
        BaseListFragment fragment = new BaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageList", vpageList);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        pageList = (PageList)bundle.getSerializable("pageList");
    }
    
    @Override
    public void onPause(){
        super.onPause();

        // mainActivity is inherited and may be null, so the popup is hidden only when the host
        // activity is set.
        MainActivity activity = mainActivity;
        if (activity != null) {
            activity.hidePopup();
        }
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Progress observation resumes only if a bfp presenter exists, while the favourites tabs
        // reload on every resume.
        if(bfpPresenter != null){
            bfpPresenter.observeProgress();
        }
        presenter.reloadFavouritesTabs();
    }
    
    @Override
    public void showLoading(){
        super.showLoading();
        // Adapters are notified after the base class changes the loading state, both when showing
        // and when hiding it.
        presenter.notifyAdaptersChanged();
    }
    
    @Override
    public void hideLoading(){
        super.hideLoading();
        presenter.notifyAdaptersChanged();
    }
    
    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
    
    // Stops the page view and any running polling
    @Override
    public void onStop(){
        super.onStop();
        if(presenter != null){
            presenter.onStop();
        }
        stopRefresh();
        stopLiveRefresh();
    }
    
    // Stops polling and releases both presenters
    @Override
    public void onDestroy(){
        super.onDestroy();
        stopRefresh();
        stopLiveRefresh();
        if(bfpPresenter != null){
            bfpPresenter.detachView();
        }
        if(serverPresenter != null){
            serverPresenter.detachView();
        }
    }
    
    public void playItem(BaseQuickAdapter itemView,ItemList itemList,ElementList element){
        // bfpPresenter must exist, so prepareRefresh has to run before any item is played.
        bfpPresenter.showItemActions(itemView,itemList,element);
    }
    
    @Override
    public void showWarning(String warning){
    }
    
    @Override
    public void showError(String error){
    }
    
    @Override
    public void showServerResponse(CsServerResponse response){
    }
    
    @Override
    public void showMessage(String msg){
        // The message text is ignored: addLivePrograms gets null here, whereas showLiveProgram
        // passes a real response.
        presenter.addLivePrograms(null);
    }
    
    @Override
    public void showNetworkStatus(CsServerNetworkStatus networkStatus){
    }

    @Override
    public void showDownloadResult(CsServerResponse response){
    }

    @Override
    public void showVodList(List<CSServerVodResponse.VodContent> vodList){
    }
    
    @Override
    public void showLiveProgram(LiveProgramResponse livePrg){
        presenter.addLivePrograms(livePrg);
    }
    
    @Override
    public void showHome(){
    }
    
    @Override
    public void showCancelError(String error){
    }
    
    @Override
    public void showElementDetail(BaseQuickAdapter itemView,ItemList itemList,ElementList element){
        presenter.playSelectedItem(itemList,element);
        // Content type 3 counts as a series: an element of type 3 opens the player with isSeries
        // true, and any other type with false.
        boolean isSeries = element.getContentType() == 3;
        presenter.openPlayer(itemView,itemList,element,isSeries);
    }

    @Override
    public void showServerError(CsServerResponse response){
    }

    @Override
    public void showNetworkFailure(CsServerNetworkStatus status){
    }
    
    @Override
    public void bfpDownloadFailed(CsServerResponse response){
        // Status 403 asks for box permissions, status 0 restarts progress observation, any other
        // status shows the server's reason, and a null response shows the generic network error.
        // For example, a 403 opens BoxPermissionsActivity, and a RESULT_OK from it leads to
        // handleItemClick in onActivityResult.
        if(response != null){
            if(response.getStatus() == HttpURLConnection.HTTP_FORBIDDEN){
                requestBoxPermissions(BoxPermissionsActivity.REQUEST_CODE);
            }else if(response.getStatus() == 0){
                bfpPresenter.observeProgress();
            }else{
                ToastUtil.showToast(response.getReason());
            }
        }else{
            ToastUtil.showToast(getString(R.string.sg_net_error));
        }
    }
    
    @Override
    public void bfpDeleteFailed(CsServerResponse response){
    }
    
    @Override
    public void bfpDownloadSuccess(CsServerResponse response){
        // Only status 0 restarts progress observation; any other status shows the reason text.
        if(response != null){
            if(response.getStatus() == 0){
                bfpPresenter.observeProgress();
            }else{
                ToastUtil.showToast(response.getReason());
            }
        }else{
            ToastUtil.showToast(getString(R.string.sg_net_error));
        }
    }
    
    @Override
    public void bfpPauseDownloadFailed(CsServerResponse response){
        // Unlike bfpDownloadFailed, every status other than 403, including non-zero ones, simply
        // restarts progress observation without a toast.
        if(response != null){
            if(response.getStatus() == HttpURLConnection.HTTP_FORBIDDEN){
                requestBoxPermissions(BoxPermissionsActivity.REQUEST_CODE);
            }else{
                bfpPresenter.observeProgress();
            }
        }else{
            ToastUtil.showToast(getString(R.string.sg_net_error));
        }
    }
    
    @Override
    public void bfpPauseDownloadSuccess(CsServerResponse response){
        bfpPresenter.observeProgress();
    }

    @Override
    public void bfpProgressSuccess(CinemaProgressResponse cinemaProgressResponse){
        // Progress is stored in the BfpInfoManager singleton before the pending adapters are
        // refreshed.
        BfpInfoManager.getInstance().updateProgress(cinemaProgressResponse);
        presenter.refreshPendingAdapters();
    }
    
    @Override
    public void bfpProgressFailed(String error){
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Other request codes and cancelled results are ignored; only RESULT_OK for the
        // permissions request retries the item click.
        if(requestCode == BoxPermissionsActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK){
            bfpPresenter.handleItemClick();
        }
    }
    
    @Override
    public void showSgInfo(SgInfo sgInfo){
        super.showSgInfo(sgInfo);
        PageList vpageList = presenter.getCurrentPage();
        if(vpageList !=null){
            // Content refreshes only when the current page's id equals the cache's main2 id and
            // the page has no over-page id. TextUtils treats two nulls as equal, and treats a null
            // or empty overPageId as empty.
            if(TextUtils.equals(vpageList.getId(),SgDataCache.getInstance().getMain2())){
                if(TextUtils.isEmpty(vpageList.getOverPageId())){
                    refreshContent();
                }
            }
        }
    }

}
