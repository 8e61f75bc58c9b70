package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 云端收藏夹的一项
 */
public class Favourite {
}
