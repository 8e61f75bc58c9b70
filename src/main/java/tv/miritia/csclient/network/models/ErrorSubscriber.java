/*
 * Routes every RxJava error into one typed onError. An ApiException passes through unchanged.
 * Anything else is wrapped with the RetrofitException error code, or -1 for other types, and keeps
 * its message.
 */
package tv.miritia.csclient.network.models;

import org.reactivestreams.Subscriber;

/**
 * 把所有错误统一转换为 ApiException
 */
public abstract class ErrorSubscriber<T> implements Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
            return;
        }
        ApiException ex = new ApiException(e, e instanceof RetrofitException ? ((RetrofitException) e).errcode : -1);
        ex.message = e.getMessage();
        onError(ex);
    }

    protected abstract void onError(ApiException ex);
}
