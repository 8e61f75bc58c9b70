package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/player/volume/increase|decrease 的返回
 */
public class CsServerBoxVolumeResponse extends CsServerResponse {
}
