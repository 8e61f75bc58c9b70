package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerHlsDetailServerResponse;

public interface CsServerHlsDetailService {

    // 获取HLS详细信息API
    @e_2("v1/query/hlsDetail")
    b_2<CsServerHlsDetailServerResponse> getHlsDetail();

}
