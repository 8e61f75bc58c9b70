/*
 * Same unwrapping as HttpResultFunc: code 0 returns the data, and any other code throws
 * RetrofitException with that code.
 */
package tv.miritia.csclient.network.models;

import io.reactivex.functions.Function;

public class ServerResponseFunc<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> liveRadioRespData) throws Exception {
        if (liveRadioRespData.getCode() != 0) {
            throw new RetrofitException(liveRadioRespData.getCode());
        }
        return liveRadioRespData.getData();
    }
}
