package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 场景列表（POST v1/scenes 的 data）
 */
public class SceneResponse {
}
