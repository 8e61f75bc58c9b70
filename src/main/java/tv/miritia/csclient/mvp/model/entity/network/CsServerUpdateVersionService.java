package tv.miritia.csclient.mvp.model.entity.network;

import e.M;

import h.b_2;
import h.b.a_2;
import h.b.e_2;
import h.b.m;
import h.b.s;

import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;

public interface CsServerUpdateVersionService {

    // 我是谁，获取版本信息
    @e_2("whoami")
    b_2<CsServerVersionResponse> whoami();

    // CS软件升级接口
    @m("v1/upload/csserver")
    b_2<CsServerResponse> sendCsserver(@s Map<String, String> params, @a_2 M fils);

    // MBOX 软件升级接口
    @m("v1/upload/mboxrom")
    b_2<CsServerResponse> sendMboxRom(@s Map<String, String> params, @a_2 M file);
}
