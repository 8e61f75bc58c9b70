/*
 * Unwraps a response: code 0 returns getData(), and any other code throws RetrofitException with
 * that code, so an Rx stream ends in onError.
 */
package tv.miritia.csclient.network.models;

import io.reactivex.functions.Function;

/**
 * 用来统一处理Http的resultData,并检查是否有错误
 */
public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
    @Override
    public T apply(HttpResult<T> httpResult) throws Exception {
        if (httpResult.getCode() != 0) {
            throw new RetrofitException(httpResult.getCode());
        }
        return httpResult.getData();
    }
}
