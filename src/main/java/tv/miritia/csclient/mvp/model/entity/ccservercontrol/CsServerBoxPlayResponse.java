package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/player/status 的返回
 */
public class CsServerBoxPlayResponse extends CsServerResponse {
}
