/*
 * Supplies reusable RxJava transformers for network Observables. Each one runs the upstream work
 * on the io scheduler and delivers results on the Android main thread. Two of them also unwrap
 * HttpResult: one maps through HttpResultFunc to the payload type, and the other rejects a nonzero
 * code and passes the wrapper on.
 */
package tv.miritia.csclient.network.models;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Retrofit 请求的线程切换与 HttpResult 检查
 */
public class TransformUtils {

    /** 在 io 线程请求，在主线程回调 */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets the thread where the request subscribes and runs, while
                // observeOn moves only the downstream callbacks to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** 检查 code，取出 data；code 不为 0 时抛出 RetrofitException */
    public static <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.map(new HttpResultFunc<T>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** 只检查 code，返回 HttpResult 本身 */
    public static ObservableTransformer<HttpResult, HttpResult> handleDefaultResult() {
        return new ObservableTransformer<HttpResult, HttpResult>() {
            @Override
            public ObservableSource<HttpResult> apply(Observable<HttpResult> upstream) {
                return upstream.map(new Function<HttpResult, HttpResult>() {
                    @Override
                    public HttpResult apply(HttpResult httpResult) {
                        // An exception thrown inside map ends the stream with onError, so code 3,
                        // for example, reaches the subscriber as a RetrofitException that carries
                        // 3.
                        if (httpResult.getCode() != 0) {
                            throw new RetrofitException(httpResult.getCode());
                        }
                        return httpResult;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
