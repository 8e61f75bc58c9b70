package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MboxInfo;

public interface CsServerMboxService {

    // 请求mbox
    @e_2("v1/query/mbox")
    b_2<MboxInfo> getMbox();

}
