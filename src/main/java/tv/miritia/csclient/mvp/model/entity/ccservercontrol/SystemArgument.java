package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * v1/query/setting 的返回
 */
public class SystemArgument extends CsServerResponse {
}
