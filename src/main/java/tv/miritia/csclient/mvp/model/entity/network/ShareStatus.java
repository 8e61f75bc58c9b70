package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 删除网页会话的返回（v1/web/session/delete）
 */
public class ShareStatus {
}
