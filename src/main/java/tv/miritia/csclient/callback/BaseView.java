package tv.miritia.csclient.callback;

/**
 * @Description: 所有界面回调接口的基础接口
 */
public interface BaseView {
}
