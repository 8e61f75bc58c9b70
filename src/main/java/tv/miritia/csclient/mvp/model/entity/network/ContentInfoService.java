package tv.miritia.csclient.mvp.model.entity.network;

import h.b.a_2;
import h.b.m;
import h.b_2;

public interface ContentInfoService {

    @m("content/info")
    b_2<ContentInfoServerResponse> getContentInfo(@a_2 ContentInfoPost info);

}
