package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

/**
 * Login request body holding a device guid and identifier, then a WeChat open id or a mobile
 * number with password, as the caller sets them.
 */
public class AccountLoginPost {

    public String guid;

    public String deviceIdentifier;

    // 微信相关
    @SerializedName("open_id")
    public String wxOpenId;

    // 手机相关
    @SerializedName("mobile_number")
    public String mobileNumber;

    public String password;

    @Override
    public String toString() {
        return "AccountLoginPost{" +
                "guid='" + guid + '\'' +
                ", deviceIdentifier='" + deviceIdentifier + '\'' +
                ", wxOpenId='" + wxOpenId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
