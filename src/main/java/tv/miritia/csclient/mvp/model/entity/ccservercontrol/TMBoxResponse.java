package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/setAp、v1/query/reboot、v1/query/shutdown、v1/restart 的返回
 */
public class TMBoxResponse extends CsServerResponse {
}
