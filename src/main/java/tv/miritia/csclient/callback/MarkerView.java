package tv.miritia.csclient.callback;

/**
 * @Description: 不含回调方法的标记接口
 */
public interface MarkerView {
}
