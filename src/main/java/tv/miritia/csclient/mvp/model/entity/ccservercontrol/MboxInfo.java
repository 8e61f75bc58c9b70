package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/mbox 的返回（旧接口）
 */
public class MboxInfo extends CsServerResponse {
}
