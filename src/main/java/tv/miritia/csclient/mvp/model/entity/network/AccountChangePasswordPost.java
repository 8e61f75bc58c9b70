/*
 * Request body for a password change by mobile number, pairing the number with a verification code
 * and the new password; Gson writes each field under its snake_case key.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class AccountChangePasswordPost {

    @SerializedName("verify_code")
    public String verifyCode;

    @SerializedName("mobile_number")
    public String mobileNumber;

    @SerializedName("password")
    public String password;

    @Override
    public String toString() {
        return "AccountChangePasswordPost{" +
                "verifyCode='" + verifyCode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
