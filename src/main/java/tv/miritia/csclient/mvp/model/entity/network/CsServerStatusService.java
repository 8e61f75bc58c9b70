package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerStatus;

public interface CsServerStatusService {

    // 查询CS系统状态
    @e_2("v1/query/status")
    b_2<CsServerStatus> getSystemStatus();

}
