/*
 * Holds the view and module shared by every presenter, plus the handle of its latest request.
 * detachView cancels that request and releases the view, after which callbacks that check mView do
 * nothing.
 */
package tv.miritia.csclient.presenter;

import io.reactivex.disposables.Disposable;
import tv.miritia.csclient.callback.BaseView;
import tv.miritia.csclient.mvp.model.module.interfaces.BaseModule;
import tv.miritia.csclient.presenter.contract.BaseContract;

public class BasePresenter<V extends BaseView, M extends BaseModule> implements BaseContract {
    /**
     * Taken from the runtime class, so each subclass gets its own tag.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected V mView;
    protected M mModule;
    protected Disposable mDisposable;

    public BasePresenter(V view, M module) {
        this.mView = view;
        this.mModule = module;
    }

    public void start(){}

    /**
     * 注销网络请求
     */
    public void disposeRequest() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void detachView() {
        disposeRequest();
        mView = null;
        mDisposable = null;
    }
}
