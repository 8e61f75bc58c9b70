package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;

public interface CsServerControlService {

    // 查询系统设置参数
    @e_2("v1/query/setting")
    b_2<SystemArgument> getSystemArgs();

}
