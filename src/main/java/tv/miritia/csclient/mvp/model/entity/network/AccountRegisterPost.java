/*
 * Registration request body that pairs device identity with a nested wx block or mobile block;
 * Gson writes each block as a JSON object under its field name.
 */
package tv.miritia.csclient.mvp.model.entity.network;

// 注册
public class AccountRegisterPost {

    public String guid;

    public String deviceIdentifier;

    public AccountRegisterWxInfo wx;

    public AccountRegisterMobileInfo mobile;

    @Override
    public String toString() {
        return "AccountRegisterPost{" +
                "guid='" + guid + '\'' +
                ", deviceIdentifier='" + deviceIdentifier + '\'' +
                ", wx=" + wx +
                ", mobile=" + mobile +
                '}';
    }
}
