package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;
import h.b.r;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;

public interface CsServerPlayerPlayService {

    // 开始播放接口
    @e_2("v1/player/play")
    b_2<CsServerPlayerPlayServerResponse> playProgram(@r("program") int program);

}
