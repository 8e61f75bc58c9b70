/*
 * Mobile block of a registration request, nested under the mobile key of AccountRegisterPost.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class AccountRegisterMobileInfo {

    @SerializedName("mobile_number")
    public String mobileNumber;
    public String password;
    public String nickname;
    @SerializedName("verify_code")
    public String verifyCode;

    @Override
    public String toString() {
        return "AccountRegisterMobileInfo{" +
                "mobileNumber='" + mobileNumber + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                '}';
    }
}
