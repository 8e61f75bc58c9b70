package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerReStartService {


    // 发送reStart命令
    @e_2("v1/restart")
    b_2<CsServerResponse> sendReStart();

}
