/*
 * WeChat profile data nested under the wx key of AccountRegisterPost; Gson maps each field to a
 * snake_case key or to a key with the same name.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class AccountRegisterWxInfo {

    @SerializedName("open_id")
    public String openId;

    @SerializedName("union_id")
    public String unionId;

    public String nickname;

    /**
     * A primitive int, so it is written as 0 when never set, while unset string fields stay null.
     */
    public int sex;

    public String province;

    public String city;

    public String country;

    @SerializedName("head_image_url")
    public String headImgUrl;

    @Override
    public String toString() {
        return "AccountRegisterWxInfo{" +
                "openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                '}';
    }
}
