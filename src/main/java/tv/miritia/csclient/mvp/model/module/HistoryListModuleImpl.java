/*
 * Moves play-history records between the local PlayHistory model and the remote history service,
 * with each request sent through the staging RemoteApi instance. getHistoryList turns every
 * HistoryResponse.DataBean into a PlayHistory stamped with the signed-in user's id.
 * updateHistoryList turns PlayHistory records into HistoryListPost bodies, and deleteHistoryList
 * sends only their unique ids. Each call reports to its listener and returns the Disposable that
 * its observer's onSubscribe stored in a per-call field. Play duration goes through
 * TimeUtils.convertPlayDuration with true when reading and false when writing.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.network.HistoryListPost;
import tv.miritia.csclient.mvp.model.entity.network.HistoryResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.interfaces.HistoryListModule;
import tv.miritia.csclient.utils.TimeUtils;

public class HistoryListModuleImpl extends BaseModuleImpl implements HistoryListModule {


    /**
     * One subscription handle per kind of call, assigned in the observer's onSubscribe, so a
     * second call of the same kind overwrites the earlier handle.
     */
    Disposable getDisposable;
    Disposable deleteDisposable;
    Disposable updateDisposable;

    /**
     * Appends each record's unique id to postList in input order, keeping duplicates; a null or
     * empty historyList adds nothing.
     */
    private void initDeletePost(
            List<PlayHistory> historyList,
            List<Integer> postList
    ) {
        if (historyList != null && historyList.size() > 0){
            for (PlayHistory ph : historyList){
                int uniqueId = ph.getUniqueId();
                postList.add(uniqueId);
            }
        }
    }

    /**
     * Builds one HistoryListPost per record by copying fields one at a time; the unique id and
     * create time are not copied, and a null or empty list adds nothing.
     */
    private void initPost(List<PlayHistory> historyList, List<HistoryListPost> postList) {
        if (historyList != null && historyList.size() > 0){
            for (PlayHistory ph : historyList){
                HistoryListPost post = new HistoryListPost();
                post.setContent_type(ph.getContentType());
                post.setDesc(ph.getDesc());
                post.setIcon_uri(ph.getIconUri());
                post.setTitle(ph.getTitle());
                post.setId_ref(ph.getIdRef());
                // Uses false here, the opposite flag to the true that getHistoryList passes when
                // reading durations back from the service.
                post.setPlay_duration(TimeUtils.convertPlayDuration(ph.getPlayDuration(), false));
                post.setSpt_content_type(ph.getSptContentType());
                post.setUri(ph.getUri());
                post.setLast_update(ph.getLastUpdate());
                postList.add(post);
            }
        }
    }

    @Override
    public Disposable deleteHistoryList(List<PlayHistory> historyList, final HistoryListDeleteListener listener) {

        ArrayList<Integer> postList = new ArrayList<>();
        initDeletePost(historyList, postList);

        // The id list goes to getHistoryByIds even when it is empty, which happens when
        // historyList was null or empty.
        RemoteApi.getStagingInstance().getHistoryByIds(postList, new Observer<HistoryResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                deleteDisposable = d;
            }

            @Override
            public void onNext(HistoryResponse historyResponse) {
                // Any onNext counts as success; the response body is not inspected.
                if (listener != null){
                    listener.deleteHistoryListSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.deleteHistoryListFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Returns whatever onSubscribe has stored in the shared field by this point.
        return deleteDisposable;
    }

    @Override
    public Disposable getHistoryList(final HistoryListGetListener listener) {

        // The user id is read once, before the request, so every mapped record carries the id that
        // was current when the call was made; AccountManager's account must be non-null here.
        final String userId = AccountManager.getInstance().account.getUserId();

        RemoteApi.getStagingInstance().getHistory(new Observer<HistoryResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                getDisposable = d;
            }

            @Override
            public void onNext(HistoryResponse historyResponse) {

                // Mapping is skipped when there is no listener; with null or empty data the
                // listener still gets an empty list.
                if (listener != null){
                    List<HistoryResponse.DataBean> dataList = historyResponse.getData();
                    List<PlayHistory> historyList = new ArrayList<>();

                    if (dataList != null && dataList.size() > 0){
                        for (HistoryResponse.DataBean bean : dataList){
                            PlayHistory ph = new PlayHistory();
                            ph.setUniqueId(bean.getId());
                            ph.setUser_id(userId);
                            ph.setIdRef(bean.getId_ref());
                            ph.setContentType(bean.getContent_type());
                            // true is the reading direction of the conversion that initPost
                            // applies with false.
                            ph.setPlayDuration(TimeUtils.convertPlayDuration(bean.getPlay_duration(), true));
                            ph.setUri(bean.getUri());
                            ph.setCreateTime(bean.getCreate_time());
                            ph.setDesc(bean.getDesc());
                            ph.setTitle(bean.getTitle());
                            ph.setLastUpdate(bean.getLast_update());
                            ph.setIconUri(bean.getIcon_uri());
                            ph.setSptContentType(bean.getSpt_content_type());

                            historyList.add(ph);
                        }
                    }

                    listener.getHistoryListSuccess(historyList);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.getHistoryListFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        return getDisposable;
    }

    @Override
    public Disposable updateHistoryList(List<PlayHistory> historyList, final HistoryListUpdateListener listener) {

        ArrayList<HistoryListPost> postList = new ArrayList<>();
        initPost(historyList, postList);

        // The converted HistoryListPost list is sent through getHistoryList; an empty historyList
        // still sends an empty list.
        RemoteApi.getStagingInstance().getHistoryList(postList, new Observer<HistoryResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                updateDisposable = d;
            }

            @Override
            public void onNext(HistoryResponse historyResponse) {
                if (listener != null){
                    listener.updateHistoryListSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.updateHistoryListFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        return updateDisposable;
    }
}
