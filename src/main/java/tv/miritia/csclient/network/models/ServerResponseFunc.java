package tv.miritia.csclient.network.models;

import d.a.d.f_2;

public class ServerResponseFunc<T> implements f_2<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> liveRadioRespData) throws Exception {
        if (liveRadioRespData.getCode() != 0) {
            throw new RetrofitException(liveRadioRespData.getCode());
        }
        return liveRadioRespData.getData();
    }
}
