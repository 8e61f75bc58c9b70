package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/hlsDetail 的返回
 */
public class CsServerHlsDetailServerResponse extends CsServerResponse {
}
