package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/player/play、v1/player/stop 的返回
 */
public class CsServerPlayerPlayServerResponse extends CsServerResponse {
}
