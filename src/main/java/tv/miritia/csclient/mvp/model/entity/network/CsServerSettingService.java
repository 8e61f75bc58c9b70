package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;
import h.b.s;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerSettingService {


    // 发送setting命令
    @e_2("v1/setting")
    b_2<CsServerResponse> sendSetting(@s Map<String, String> params);

}
