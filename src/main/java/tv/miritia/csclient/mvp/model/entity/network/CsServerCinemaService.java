package tv.miritia.csclient.mvp.model.entity.network;

import h.b_2;
import h.b.e_2;
import h.b.r;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerCinemaService {

    @e_2("v1/admin/login")
    b_2<CsServerResponse> login(@r("passwd") String passwd);

    // 删除已下载电影
    @e_2("v1/managerBfp/delete")
    b_2<CsServerResponse> deleteCinemaItem(@r("globalFileId") long globalFileId);

    // 下载电影
    @e_2("v1/managerBfp/download")
    b_2<CsServerResponse> downloadCinemaItem(@r("globalFileId") long globalFileId);

    // 暂停下载电影
    @e_2("v1/managerBfp/pauseDownload")
    b_2<CsServerResponse> pauseDownloadCinemaItem(@r("globalFileId") long globalFileId);

    // 查询电影下载进度
    @e_2("v1/query/bfpProgress")
    b_2<CinemaProgressResponse> getCinemaProgress();

    // 修改CS管理密码
    @e_2("v1/admin/changPasswd")
    b_2<CsServerResponse> changPasswd(@r("oldPasswd") String oldPSwd, @r("newPasswd") String newPasswd);

}
