package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/status 的返回
 */
public class CsServerStatus extends CsServerResponse {
}
